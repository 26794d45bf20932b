/*
 * Pairs a reason id with its text, both strings and null until set.
 */
package com.pririvel.textile.user.model.refund;

import com.jalrator.textile.common.model.BaseModel;

/**
 * 退款原因
 */
public class RefundReason implements BaseModel {
    private String reason_id;
    private String reason_info;

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    public String getReason_info() {
        return reason_info;
    }

    public void setReason_info(String reason_info) {
        this.reason_info = reason_info;
    }
}
