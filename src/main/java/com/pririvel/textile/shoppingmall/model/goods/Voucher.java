/*
 * Holds one voucher as five strings (price, title, limit, start date and end date) with plain
 * getters and setters. Nothing is parsed or checked here, so the price and dates stay as text, and
 * any number or date handling and any null check fall to the caller.
 */
package com.pririvel.textile.shoppingmall.model.goods;

import com.jalrator.textile.common.model.BaseModel;

/**
 * A store voucher (coupon): the goods detail's vouchers and the member's coupons.
 */
public class Voucher implements BaseModel {
    /**
     * Kept as text rather than a number so it can be shown as given; parse it before doing any
     * arithmetic.
     */
    private String voucher_price;
    private String voucher_title;
    private String voucher_limit;
    private String voucher_start_date;
    private String voucher_end_date;

    public String getVoucher_price() {
        return voucher_price;
    }

    public void setVoucher_price(String voucher_price) {
        this.voucher_price = voucher_price;
    }

    public String getVoucher_title() {
        return voucher_title;
    }

    public void setVoucher_title(String voucher_title) {
        this.voucher_title = voucher_title;
    }

    public String getVoucher_limit() {
        return voucher_limit;
    }

    public void setVoucher_limit(String voucher_limit) {
        this.voucher_limit = voucher_limit;
    }

    public String getVoucher_start_date() {
        return voucher_start_date;
    }

    public void setVoucher_start_date(String voucher_start_date) {
        this.voucher_start_date = voucher_start_date;
    }

    public String getVoucher_end_date() {
        return voucher_end_date;
    }

    public void setVoucher_end_date(String voucher_end_date) {
        this.voucher_end_date = voucher_end_date;
    }
}
