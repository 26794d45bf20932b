/*
 * Describes a titled ranking section holding a list of goods entries, and flattens both levels
 * into an Android Parcel. The outer writeToParcel writes its two strings and then hands the list
 * to writeTypedList, which calls each Goods entry's own writeToParcel. Reading runs the other way,
 * through the Parcel constructors that the CREATOR fields call. Each read must follow the same
 * field order as its write, because a Parcel carries values by position and not by name.
 */
package com.pririvel.textile.shoppingmall.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class Ranking implements Parcelable,BaseModel {

    private String item_title;
    private String item_subtitle;
    private ArrayList<Goods> item_list;

    /**
     * One ranked product entry. All six fields are strings, price included, so nothing here parses
     * or checks numbers.
     */
    public static class Goods implements Parcelable,BaseModel {

        private String goods_id;
        private String goods_name;
        private String goods_price;
        private String subtitle;
        private String goods_image_url;
        private String href;

        /**
         * Leaves every field null until the setters fill it.
         */
        public Goods(){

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

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getGoods_image_url() {
            return goods_image_url;
        }

        public void setGoods_image_url(String goods_image_url) {
            this.goods_image_url = goods_image_url;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        /**
         * Reads the six strings in exactly the order writeToParcel wrote them. Swapping two lines
         * on only one side does not fail; it quietly moves values into the wrong fields. A field
         * written as null comes back as null.
         */
        protected Goods(Parcel in) {
            goods_id = in.readString();
            goods_name = in.readString();
            goods_price = in.readString();
            subtitle = in.readString();
            goods_image_url = in.readString();
            href = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(goods_id);
            dest.writeString(goods_name);
            dest.writeString(goods_price);
            dest.writeString(subtitle);
            dest.writeString(goods_image_url);
            dest.writeString(href);
        }

        @Override
        public int describeContents() {
            // Zero means the flattened form holds no file descriptors.
            return 0;
        }

        /**
         * Parcel readers, such as the createTypedArrayList call in Ranking, use this field to
         * rebuild entries. newArray supplies typed arrays of the requested size.
         */
        public static final Creator<Goods> CREATOR = new Creator<Goods>() {
            @Override
            public Goods createFromParcel(Parcel in) {
                return new Goods(in);
            }

            @Override
            public Goods[] newArray(int size) {
                return new Goods[size];
            }
        };
    }

    /**
     * Leaves title, subtitle and item_list null, so callers must allow for a null list before
     * iterating.
     */
    public Ranking(){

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

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public ArrayList<Goods> getItem_list() {
        return item_list;
    }

    public void setItem_list(ArrayList<Goods> item_list) {
        this.item_list = item_list;
    }

    protected Ranking(Parcel in) {
        item_title = in.readString();
        item_subtitle = in.readString();
        // Rebuilds each entry through Goods.CREATOR. A list that was null when written comes back
        // as null, not as an empty list.
        item_list = in.createTypedArrayList(Goods.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(item_title);
        dest.writeString(item_subtitle);
        // Written last, to match the constructor, which reads the list after the two strings.
        dest.writeTypedList(item_list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Ranking> CREATOR = new Creator<Ranking>() {
        @Override
        public Ranking createFromParcel(Parcel in) {
            return new Ranking(in);
        }

        @Override
        public Ranking[] newArray(int size) {
            return new Ranking[size];
        }
    };
}
