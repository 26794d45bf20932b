/*
 * Carries one order goods entry between components as a Parcelable, and can also copy itself.
 * writeToParcel and the Parcel constructor must handle the fields in the same order (rec_id,
 * goods_num, goods_price, goods_image, goods_name), because a Parcel is read back by position.
 * Adding a field therefore means adding it to both of them and to Copy.
 */
package com.pririvel.textile.user.model.refund;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrator.textile.common.model.BaseModel;

/**
 * 可退换(或已申请退换)的订单商品
 */
public class RefundGoods implements Parcelable, BaseModel {
    private String rec_id;
    private int goods_num;
    private float goods_price;
    private String goods_image;
    private String goods_name;

    /**
     * The empty constructor sits beside the Parcel one so an instance can be built empty and then
     * filled by the setters.
     */
    public RefundGoods() {
    }

    /**
     * Copies field by field into a new object, so the copy's count or price can change without
     * touching the original; a null argument throws NullPointerException.
     */
    public static RefundGoods Copy(RefundGoods goods) {
        RefundGoods copy = new RefundGoods();
        copy.rec_id = goods.rec_id;
        copy.goods_num = goods.goods_num;
        copy.goods_price = goods.goods_price;
        copy.goods_image = goods.goods_image;
        copy.goods_name = goods.goods_name;
        return copy;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(float goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    protected RefundGoods(Parcel in) {
        // Reads in exactly the order writeToParcel writes; if the two differ, every later value is
        // shifted into the wrong field.
        rec_id = in.readString();
        goods_num = in.readInt();
        goods_price = in.readFloat();
        goods_image = in.readString();
        goods_name = in.readString();
    }

    /**
     * The static CREATOR that Parcelable requires; Android uses it to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<RefundGoods> CREATOR = new Creator<RefundGoods>() {
        @Override
        public RefundGoods createFromParcel(Parcel in) {
            return new RefundGoods(in);
        }

        @Override
        public RefundGoods[] newArray(int size) {
            return new RefundGoods[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rec_id);
        dest.writeInt(goods_num);
        dest.writeFloat(goods_price);
        dest.writeString(goods_image);
        dest.writeString(goods_name);
    }
}
