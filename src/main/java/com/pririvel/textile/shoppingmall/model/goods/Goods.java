/*
 * Mutable holder of one goods entry of a list, with its texts and price as strings, the selling
 * Store nested whole, and a list of GoodsTag.
 */
package com.pririvel.textile.shoppingmall.model.goods;

import com.jalrator.textile.common.model.BaseModel;
import com.pririvel.textile.shoppingmall.model.store.Store;
import java.util.ArrayList;

/**
 * One goods of a goods list (/goods/goodslist), with the store that sells it.
 */
public class Goods implements BaseModel {
    private String goods_id;
    private String goods_name;
    private String goods_subname;
    /**
     * Price is text; nothing here parses it, so sorting or summing needs a parse.
     */
    private String goods_price;
    private String goods_image_url;
    /**
     * Free text, not parsed here.
     */
    private String otherinfo;
    /**
     * A nested Store object rather than an id; it may be null until set.
     */
    private Store storeinfo;
    /**
     * May be null until set, so code showing tags must check before looping.
     */
    private ArrayList<GoodsTag> tags;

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

    public String getGoods_subname() {
        return goods_subname;
    }

    public void setGoods_subname(String goods_subname) {
        this.goods_subname = goods_subname;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public String getOtherinfo() {
        return otherinfo;
    }

    public void setOtherinfo(String otherinfo) {
        this.otherinfo = otherinfo;
    }

    public Store getStoreinfo() {
        return storeinfo;
    }

    public void setStoreinfo(Store storeinfo) {
        this.storeinfo = storeinfo;
    }

    public ArrayList<GoodsTag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<GoodsTag> tags) {
        this.tags = tags;
    }
}
