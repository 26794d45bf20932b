/*
 * Describes one payment option for an order as four strings, with no parsing or checks; each
 * getter returns what was set, null until then.
 */
package com.pririvel.textile.user.pay.model;

import com.jalrator.textile.common.model.BaseModel;

/**
 * 订单可用的支付方式: payment_code is a PayEnum.PayType type, payment_params a URL whose query holds
 * the pay request params.
 */
public class Payment implements BaseModel {
    private String payment_icon;
    private String payment_name;
    private String payment_code;
    /**
     * Kept as the raw URL. Its query values can be read with Util.queryParameterByUrl, which gives
     * null for a name the URL lacks.
     */
    private String payment_params;

    public String getPayment_icon() {
        return payment_icon;
    }

    public void setPayment_icon(String payment_icon) {
        this.payment_icon = payment_icon;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public String getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }

    public String getPayment_params() {
        return payment_params;
    }

    public void setPayment_params(String payment_params) {
        this.payment_params = payment_params;
    }
}
