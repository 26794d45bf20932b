/*
 * Models one titled block of goods cells: a title plus a list of Goods, where each cell holds an
 * image URL, a name, a price, an extra info string and an href. Every field is plain text with no
 * parsing or checks, and the items list starts null until it is set.
 */
package com.pririvel.textile.shoppingmall.model.store;

import com.jalrator.textile.common.model.BaseModel;

import java.util.List;

/**
 * A titled block of goods on the store home page (StoreDetailModel.goodslist).
 */
public class StoreDetailGoods implements BaseModel {
    private String title;
    /**
     * Declared as List, so any List implementation can be set; the getter returns it unchanged and
     * may return null.
     */
    private List<Goods> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Goods> getItems() {
        return items;
    }

    public void setItems(List<Goods> items) {
        this.items = items;
    }

    /**
     * One goods cell of the block; a tap opens href.
     */
    public static class Goods implements BaseModel {
        private String goods_image_url;
        private String goods_name;
        private String goods_price;
        /**
         * A free text string; this class gives it no fixed format.
         */
        private String goods_otherinfo;
        /**
         * The cell's link string; HrefHelper.open routes such a string after remapping its legacy
         * forms.
         */
        private String href;

        public String getGoods_image_url() {
            return goods_image_url;
        }

        public void setGoods_image_url(String goods_image_url) {
            this.goods_image_url = goods_image_url;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_otherinfo() {
            return goods_otherinfo;
        }

        public void setGoods_otherinfo(String goods_otherinfo) {
            this.goods_otherinfo = goods_otherinfo;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }
    }
}
