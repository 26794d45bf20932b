/*
 * Holds one goods line of an order as plain fields: id, name, image URL, price and quantity. The
 * price stays text while the quantity is an int, so an unset quantity reads 0 and the other unset
 * fields read null.
 */
package com.pririvel.textile.shoppingmall.model.order;

import com.jalrator.textile.common.model.BaseModel;

/**
 * One goods line of an order (Order/OrderDetail.extend_order_goods).
 */
public class OrderGoods implements BaseModel {
    private String goods_id;
    private String goods_name;
    private String goods_image_url;
    /**
     * This is text, not a number, so a line total needs it parsed before it is multiplied by
     * goods_num.
     */
    private String goods_price;
    private int goods_num;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }
}
