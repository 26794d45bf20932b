/*
 * Bundles what a pending payment needs, all set through setters and null until set. Nothing here
 * links the fields: choosing a Payment from payments and copying its params into payParams happens
 * outside this class.
 */
package com.pririvel.textile.user.pay.model;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;

/**
 * 待支付的订单: amount, payments offered, the pay sn and key, the chosen payment's params and extra
 * request params (the pay password).
 */
public class ZPayOrder {
    /**
     * The amount stays a string, so it is shown or sent as received, with no rounding or parsing
     * here.
     */
    private String payMoney;
    private ArrayList<Payment> payments;
    private String payKey;
    private String paySn;
    private String payParams;
    /**
     * Stored as given, not copied, so a caller that changes its map afterwards changes this
     * order's extension too.
     */
    private ArrayMap<String, String> extension;

    public ZPayOrder() {
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public ArrayList<Payment> getPayments() {
        return payments;
    }

    public void setPayments(ArrayList<Payment> payments) {
        this.payments = payments;
    }

    public String getPayKey() {
        return payKey;
    }

    public void setPayKey(String payKey) {
        this.payKey = payKey;
    }

    public String getPaySn() {
        return paySn;
    }

    public void setPaySn(String paySn) {
        this.paySn = paySn;
    }

    public String getPayParams() {
        return payParams;
    }

    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }

    public ArrayMap<String, String> getExtension() {
        return extension;
    }

    public void setExtension(ArrayMap<String, String> extension) {
        this.extension = extension;
    }
}
