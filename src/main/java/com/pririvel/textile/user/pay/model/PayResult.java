/*
 * Collects one payment attempt's outcome: its status, a message, the method used and the pay info.
 * It is a plain holder filled through setters, and every field is null until set.
 */
package com.pririvel.textile.user.pay.model;

/**
 * 支付结果
 */
public class PayResult {
    private PayEnum.PayStatus status;
    private String msg;
    private PayEnum.PayType payType;
    private PayInfo payInfo;

    public PayResult() {
    }

    public PayEnum.PayStatus getStatus() {
        return status;
    }

    public void setStatus(PayEnum.PayStatus status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public PayEnum.PayType getPayType() {
        return payType;
    }

    public void setPayType(PayEnum.PayType payType) {
        this.payType = payType;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * True only for PAY_SUCCEED, so a result whose status was never set counts as failed.
     */
    public boolean isPaySuc() {
        return status == PayEnum.PayStatus.PAY_SUCCEED;
    }
}
