/*
 * Holds an int type code and three strings for one after-sales option. It parcels them in the
 * order type, type_icon, type_title, type_content, and the Parcel constructor must read them back
 * in that same order.
 */
package com.pririvel.textile.user.model.refund;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrator.textile.common.model.BaseModel;

/**
 * 售后类型: 1 仅退款, 3 物流单号退款, 其它为退货退款
 */
public class RefundType implements Parcelable, BaseModel {
    /**
     * Defaults to 0 until set or read from a Parcel.
     */
    private int type;
    private String type_icon;
    private String type_title;
    private String type_content;

    public RefundType() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_icon() {
        return type_icon;
    }

    public void setType_icon(String type_icon) {
        this.type_icon = type_icon;
    }

    public String getType_title() {
        return type_title;
    }

    public void setType_title(String type_title) {
        this.type_title = type_title;
    }

    public String getType_content() {
        return type_content;
    }

    public void setType_content(String type_content) {
        this.type_content = type_content;
    }

    /**
     * Reads in the same order writeToParcel writes; a mismatch shifts every later value into the
     * wrong field.
     */
    protected RefundType(Parcel in) {
        type = in.readInt();
        type_icon = in.readString();
        type_title = in.readString();
        type_content = in.readString();
    }

    /**
     * The static CREATOR that Parcelable requires; Android uses it to rebuild instances and
     * arrays.
     */
    public static final Creator<RefundType> CREATOR = new Creator<RefundType>() {
        @Override
        public RefundType createFromParcel(Parcel in) {
            return new RefundType(in);
        }

        @Override
        public RefundType[] newArray(int size) {
            return new RefundType[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(type_icon);
        dest.writeString(type_title);
        dest.writeString(type_content);
    }
}
