package com.jalrator.textile.common.h5;

/**
 * The pay order the server answers for an H5 pay link: the payment code hands the order to the
 * WeChat app (a JSON object with PrepayId, NonceStr, TimeStamp and AppSignature) or to Alipay (its
 * order string).
 */
public class H5PayInfo {
    private String paymentcode;

    public String getPaymentcode() {
        return paymentcode;
    }

    public void setPaymentcode(String paymentcode) {
        this.paymentcode = paymentcode;
    }

    /** A WeChat order is a JSON object; an Alipay order is a plain order string. */
    public boolean isWxPay() {
        return paymentcode != null && paymentcode.trim().startsWith("{");
    }
}
