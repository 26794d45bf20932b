/*
 * A goods entry inside a store's goods list, with the same six string fields as Ranking.Goods,
 * written to a Parcel in the same order. It is a separate type, so a list of StoreGoods and a list
 * of Ranking.Goods cannot be exchanged without copying the fields over.
 */
package com.pririvel.textile.shoppingmall.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrator.textile.common.model.BaseModel;

public class StoreGoods implements Parcelable,BaseModel {

    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String subtitle;
    private String goods_image_url;
    private String href;

    /**
     * Leaves every field null until the setters fill it.
     */
    public StoreGoods(){

    }

    /**
     * Reads the strings in the same order writeToParcel writes them. Reordering only one side
     * shifts values into the wrong fields without any error.
     */
    protected StoreGoods(Parcel in) {
        goods_id = in.readString();
        goods_name = in.readString();
        goods_price = in.readString();
        subtitle = in.readString();
        goods_image_url = in.readString();
        href = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order starts with goods_id and ends with href; the constructor depends on this
        // order.
        dest.writeString(goods_id);
        dest.writeString(goods_name);
        dest.writeString(goods_price);
        dest.writeString(subtitle);
        dest.writeString(goods_image_url);
        dest.writeString(href);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are included.
        return 0;
    }

    /**
     * StoreFollowModel.StoreModel passes this to createTypedArrayList to rebuild its goodslist.
     */
    public static final Creator<StoreGoods> CREATOR = new Creator<StoreGoods>() {
        @Override
        public StoreGoods createFromParcel(Parcel in) {
            return new StoreGoods(in);
        }

        @Override
        public StoreGoods[] newArray(int size) {
            return new StoreGoods[size];
        }
    };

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

    /**
     * The price stays a string, so formatting or arithmetic happens wherever it is used.
     */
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

}
