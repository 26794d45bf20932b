/*
 * Holds one selectable value of a product spec: its display text, its id and a checked flag stored
 * as a string.
 */
package com.pririvel.textile.shoppingmall.model.goods;

import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.model.BaseModel;

public class GoodsSpec implements BaseModel {

    public String spec_value;

    public String spec_valueid;

    public String ischecked;

    public String getSpec_value() {
        return spec_value;
    }

    public void setSpec_value(String spec_value) {
        this.spec_value = spec_value;
    }

    public String getSpec_valueid() {
        return spec_valueid;
    }

    public void setSpec_valueid(String spec_valueid) {
        this.spec_valueid = spec_valueid;
    }

    /**
     * Only the exact string "1" counts as checked, so "true", "0" or a null ischecked all give
     * false.
     */
    public boolean isChekced() {
        return StringUtil.equalsNullSafe(ischecked, "1");
    }
}
