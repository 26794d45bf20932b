/*
 * Holds the data needed to start an after-sale request: shipping fee, refundable goods, allowed
 * refund types and a tip text, and can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the four fields in the same order, and both must
 * change together when a field is added.
 */
package com.pririvel.textile.user.model.refund;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

/**
 * 可申请售后的数据实体
 */

public class RefundableModel implements Parcelable, BaseModel {
    private float shipping_fee;
    private ArrayList<RefundGoods> goods_list;
    private ArrayList<RefundType> refund_type;
    private String refund_tip;

    public RefundableModel() {
    }

    public float getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(float shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public ArrayList<RefundGoods> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<RefundGoods> goods_list) {
        this.goods_list = goods_list;
    }

    public ArrayList<RefundType> getRefund_type() {
        return refund_type;
    }

    public void setRefund_type(ArrayList<RefundType> refund_type) {
        this.refund_type = refund_type;
    }

    public String getRefund_tip() {
        return refund_tip;
    }

    public void setRefund_tip(String refund_tip) {
        this.refund_tip = refund_tip;
    }

    /**
     * Reads a float, the goods list, the type list, then a string, mirroring writeToParcel; any
     * change in order or type would shift every later read. Each list element is rebuilt through
     * its type's CREATOR.
     */
    protected RefundableModel(Parcel in) {
        shipping_fee = in.readFloat();
        goods_list = in.createTypedArrayList(RefundGoods.CREATOR);
        refund_type = in.createTypedArrayList(RefundType.CREATOR);
        refund_tip = in.readString();
    }

    public static final Creator<RefundableModel> CREATOR = new Creator<RefundableModel>() {
        @Override
        public RefundableModel createFromParcel(Parcel in) {
            return new RefundableModel(in);
        }

        @Override
        public RefundableModel[] newArray(int size) {
            return new RefundableModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(shipping_fee);
        dest.writeTypedList(goods_list);
        dest.writeTypedList(refund_type);
        dest.writeString(refund_tip);
    }
}
