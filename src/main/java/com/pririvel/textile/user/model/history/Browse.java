/*
 * Three strings for one browsed goods entry, each starting empty.
 */
package com.pririvel.textile.user.model.history;

import com.jalrator.textile.common.model.BaseModel;

/**
 * A goods browsed: its picture, price and the href of its detail.
 */
public class Browse implements BaseModel {

    private String goods_image = "";
    /**
     * Kept as text, so the price is shown exactly as received and no arithmetic is done on it.
     */
    private String goods_price = "";
    private String href = "";


    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
