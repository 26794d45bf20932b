/*
 * Payment data where paytype decides how paymentcode is read. isWxPay is true only for exactly
 * "wxpay", so null or any other value takes the order-string path.
 */
package com.jalrator.textile.common.h5;

import com.jalrator.textile.common.model.BaseModel;

/**
 * 老接口 member_payment/pay 返回的支付信息: paytype 为 "wxpay" 时 paymentcode 是微信支付参数(JSON), 否则是支付宝订单串
 */
public class H5PayInfo implements BaseModel {

    private String paytype;
    private String paymentcode;

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public boolean isWxPay() {
        // The literal is the receiver, so a null paytype gives false instead of throwing.
        return "wxpay".equals(paytype);
    }

    public String getPaymentcode() {
        return paymentcode;
    }

    public void setPaymentcode(String paymentcode) {
        this.paymentcode = paymentcode;
    }
}
