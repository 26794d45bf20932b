/*
 * Pairs an int id with a name. The id defaults to 0 and the name to null until they are set.
 */
package com.pririvel.textile.user.model.refund;

import com.jalrator.textile.common.model.BaseModel;

/**
 * 退货快递公司
 */
public class RefundExpress implements BaseModel {
    private int express_id;
    private String express_name;

    public int getExpress_id() {
        return express_id;
    }

    public void setExpress_id(int express_id) {
        this.express_id = express_id;
    }

    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }
}
