/*
 * Parcelable container for a store list response: a list of Banner items and a list of Store
 * items. The Parcel constructor and writeToParcel both handle banner first and contents second, so
 * the two must change together. Either list may be null, and it stays null after a Parcel round
 * trip.
 */
package com.pririvel.textile.shoppingmall.model.store;

import android.os.Parcel;
import android.os.Parcelable;

import com.pririvel.textile.shoppingmall.model.home.Banner;
import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class StoreModel implements Parcelable, BaseModel {
    private ArrayList<Banner> banner;
    private ArrayList<Store> contents;

    public static final Parcelable.Creator<StoreModel> CREATOR = new Parcelable.Creator<StoreModel>() {

        @Override
        public StoreModel createFromParcel(Parcel source) {
            return new StoreModel(source);
        }

        @Override
        public StoreModel[] newArray(int size) {
            return new StoreModel[size];
        }
    };

    public StoreModel() {
    }

    protected StoreModel(Parcel in) {
        // Banner is read before contents, matching the write order below.
        this.banner = in.createTypedArrayList(Banner.CREATOR);
        this.contents = in.createTypedArrayList(Store.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads: banner, then contents.
        dest.writeTypedList(this.banner);
        dest.writeTypedList(this.contents);
    }

    public ArrayList<Banner> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<Banner> banner) {
        this.banner = banner;
    }

    public ArrayList<Store> getContents() {
        return contents;
    }

    public void setContents(ArrayList<Store> contents) {
        this.contents = contents;
    }
}
