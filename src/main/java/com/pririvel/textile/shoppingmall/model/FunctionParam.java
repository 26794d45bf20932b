/*
 * Mutable holder of five text fields of one order button's parameters; it neither checks nor
 * defaults them.
 */
package com.pririvel.textile.shoppingmall.model;

import com.jalrator.textile.common.model.BaseModel;

/**
 * The parameters of an order function button (Function.func_params, a JSON object).
 */
public class FunctionParam implements BaseModel {
    /**
     * All fields start null and stay null until set, so callers must test each one before use, for
     * example href before opening it.
     */
    private String op;
    private String order_sn;
    private String pay_key;
    private String pay_sn;
    private String href;

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getPay_key() {
        return pay_key;
    }

    public void setPay_key(String pay_key) {
        this.pay_key = pay_key;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
