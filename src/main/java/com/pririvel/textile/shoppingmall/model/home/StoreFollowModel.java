/*
 * Groups store data into two lists. hots holds StoreFollow entries directly, and storelist holds
 * StoreModel entries, each pairing one StoreFollow with its StoreGoods list. The Parcel form
 * writes only storelist, and inside each StoreModel only goodslist. StoreFollow does not implement
 * Parcelable, so hots and storeinfo are null in any copy rebuilt from a parcel.
 */
package com.pririvel.textile.shoppingmall.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class StoreFollowModel implements Parcelable,BaseModel {
    /**
     * Not part of writeToParcel or the Parcel constructor.
     */
    private ArrayList<StoreFollow> hots;
    private ArrayList<StoreModel> storelist;

    public StoreFollowModel(){

    }

    /**
     * Reads the one list that writeToParcel writes. hots keeps its default null.
     */
    protected StoreFollowModel(Parcel in) {
        storelist = in.createTypedArrayList(StoreModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only storelist goes into the parcel, and each entry goes through
        // StoreModel.writeToParcel.
        dest.writeTypedList(storelist);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StoreFollowModel> CREATOR = new Creator<StoreFollowModel>() {
        @Override
        public StoreFollowModel createFromParcel(Parcel in) {
            return new StoreFollowModel(in);
        }

        @Override
        public StoreFollowModel[] newArray(int size) {
            return new StoreFollowModel[size];
        }
    };

    public ArrayList<StoreFollow> getHots() {
        return hots;
    }

    public void setHots(ArrayList<StoreFollow> hots) {
        this.hots = hots;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public ArrayList<StoreModel> getStorelist() {
        return storelist;
    }

    public void setStorelist(ArrayList<StoreModel> storelist) {
        this.storelist = storelist;
    }

    /**
     * Pairs one store's details with the goods shown for it. Only the goods part can be parcelled.
     */
    public static class StoreModel implements Parcelable,BaseModel {

        /**
         * Not written to or read from the parcel, so it is null after unparcelling.
         */
        private StoreFollow storeinfo;

        private ArrayList<StoreGoods> goodslist;

        public StoreModel(){

        }

        /**
         * Rebuilds goodslist through StoreGoods.CREATOR. A list written as null comes back as
         * null.
         */
        protected StoreModel(Parcel in) {
            goodslist = in.createTypedArrayList(StoreGoods.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The single value in this type's parcel form.
            dest.writeTypedList(goodslist);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StoreModel> CREATOR = new Creator<StoreModel>() {
            @Override
            public StoreModel createFromParcel(Parcel in) {
                return new StoreModel(in);
            }

            @Override
            public StoreModel[] newArray(int size) {
                return new StoreModel[size];
            }
        };

        public StoreFollow getStoreinfo() {
            return storeinfo;
        }

        public void setStoreinfo(StoreFollow storeinfo) {
            this.storeinfo = storeinfo;
        }

        public ArrayList<StoreGoods> getGoodslist() {
            return goodslist;
        }

        public void setGoodslist(ArrayList<StoreGoods> goodslist) {
            this.goodslist = goodslist;
        }

    }
}
