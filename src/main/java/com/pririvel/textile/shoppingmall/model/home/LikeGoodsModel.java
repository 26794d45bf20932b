/*
 * Holds a titled list of goods cards: a title, a subtitle and a list of nested Goods. Each card
 * carries an id, name, image URL, subtitle with its background and font color, price and link.
 * Both classes are Parcelable, and each writeToParcel writes its fields in the order its Parcel
 * constructor reads them. The outer list is carried by writeTypedList and rebuilt element by
 * element with Goods.CREATOR.
 */
package com.pririvel.textile.shoppingmall.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class LikeGoodsModel implements Parcelable, BaseModel {

    /**
     * The three fields have no initializers, so a model built with the empty constructor has nulls
     * until the setters run.
     */
    private String item_title;

    private String item_subtitle;

    private ArrayList<Goods> item_list;

    public LikeGoodsModel() {
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getItem_subtitle() {
        return item_subtitle;
    }

    public void setItem_subtitle(String item_subtitle) {
        this.item_subtitle = item_subtitle;
    }

    public ArrayList<Goods> getItem_list() {
        return item_list;
    }

    public void setItem_list(ArrayList<Goods> item_list) {
        this.item_list = item_list;
    }

    /**
     * Reads the title, the subtitle and then the list through Goods.CREATOR. A list written as
     * null comes back null, and an empty list comes back empty.
     */
    protected LikeGoodsModel(Parcel in) {
        this.item_title = in.readString();
        this.item_subtitle = in.readString();
        this.item_list = in.createTypedArrayList(Goods.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.item_title);
        dest.writeString(this.item_subtitle);
        // Each Goods is written by its own writeToParcel with no class name, which is why the
        // reader passes Goods.CREATOR.
        dest.writeTypedList(this.item_list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LikeGoodsModel> CREATOR = new Creator<LikeGoodsModel>() {
        @Override
        public LikeGoodsModel createFromParcel(Parcel source) {
            return new LikeGoodsModel(source);
        }

        @Override
        public LikeGoodsModel[] newArray(int size) {
            return new LikeGoodsModel[size];
        }
    };

    /**
     * Holds one goods card. All eight fields are strings, including price and the two subtitle
     * colors, so this class does no parsing or format checks.
     */
    public static class Goods implements Parcelable, BaseModel {

        private String goods_id;

        private String goods_name;

        private String goods_image_url;

        private String subtitle;

        private String subtitle_background;

        private String subtitle_fontcolor;

        private String goods_price;

        private String href;

        public Goods() {
        }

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

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getSubtitle_background() {
            return subtitle_background;
        }

        public void setSubtitle_background(String subtitle_background) {
            this.subtitle_background = subtitle_background;
        }

        public String getSubtitle_fontcolor() {
            return subtitle_fontcolor;
        }

        public void setSubtitle_fontcolor(String subtitle_fontcolor) {
            this.subtitle_fontcolor = subtitle_fontcolor;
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

        /**
         * Reads the eight strings in the exact order writeToParcel writes them. Since all are
         * strings, swapping two reads fails silently, for example putting the price into href.
         */
        protected Goods(Parcel in) {
            this.goods_id = in.readString();
            this.goods_name = in.readString();
            this.goods_image_url = in.readString();
            this.subtitle = in.readString();
            this.subtitle_background = in.readString();
            this.subtitle_fontcolor = in.readString();
            this.goods_price = in.readString();
            this.href = in.readString();
        }

        /**
         * The order here must stay id, name, image URL, subtitle, background, font color, price,
         * href to match the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.goods_id);
            dest.writeString(this.goods_name);
            dest.writeString(this.goods_image_url);
            dest.writeString(this.subtitle);
            dest.writeString(this.subtitle_background);
            dest.writeString(this.subtitle_fontcolor);
            dest.writeString(this.goods_price);
            dest.writeString(this.href);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * LikeGoodsModel's createTypedArrayList calls this for each list element.
         */
        public static final Creator<Goods> CREATOR = new Creator<Goods>() {
            @Override
            public Goods createFromParcel(Parcel source) {
                return new Goods(source);
            }

            @Override
            public Goods[] newArray(int size) {
                return new Goods[size];
            }
        };
    }
}
