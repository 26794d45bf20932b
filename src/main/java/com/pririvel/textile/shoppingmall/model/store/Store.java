/*
 * Carries a store's profile (identity, avatar, opening time, status, contact icons and links, info
 * lines, sales and collect text, certificate link and a collected flag) and implements Parcelable
 * so Android can pass it between components. writeToParcel and the Parcel constructor must write
 * and read the same fields in the same order with matching types, and CREATOR rebuilds a Store
 * through that constructor. The public constructor sets every String field to an empty string, but
 * store_infos has no default, and a parceled copy holds null wherever the source held null.
 */
package com.pririvel.textile.shoppingmall.model.store;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrator.textile.common.model.BaseModel;

public class Store implements Parcelable,BaseModel {
    private String store_id;
    private String store_avatarurl;
    private String store_name;
    private String store_opentime;
    private int store_status;
    private String store_tel;
    private String store_tel_icon;
    private String store_qq_icon;
    private String store_qq_href;
    private String store_weixin_icon;
    private String store_weixin_href;
    private String[] store_infos;
    private String store_sales;
    private String store_collect;
    private String store_certificate_url;
    private String store_otherinfo;
    /**
     * Stored as a boolean but sent through the parcel as a single byte.
     */
    private boolean iscollection;

    /**
     * Leaves store_status at 0, iscollection false and store_infos null; each of the remaining
     * fields starts as an empty string.
     */
    public Store() {
        store_id = "";
        store_avatarurl = "";
        store_name = "";
        store_opentime = "";
        store_tel = "";
        store_tel_icon = "";
        store_qq_icon = "";
        store_qq_href = "";
        store_weixin_icon = "";
        store_weixin_href = "";
        store_sales = "";
        store_collect = "";
        store_certificate_url = "";
        store_otherinfo = "";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * field on only one side shifts every later read and corrupts the rebuilt object.
     */
    protected Store(Parcel in) {
        store_id = in.readString();
        store_avatarurl = in.readString();
        store_name = in.readString();
        store_opentime = in.readString();
        store_status = in.readInt();
        store_tel = in.readString();
        store_tel_icon = in.readString();
        store_qq_icon = in.readString();
        store_qq_href = in.readString();
        store_weixin_icon = in.readString();
        store_weixin_href = in.readString();
        // Pairs with the writeStringArray call in writeToParcel; changing one of them without the
        // other breaks every read after it.
        store_infos = in.createStringArray();
        store_sales = in.readString();
        store_collect = in.readString();
        store_certificate_url = in.readString();
        store_otherinfo = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 written for the flag.
        iscollection = in.readByte() != 0;
    }

    /**
     * Android finds this static field by the name CREATOR when unparceling a Store; the two build
     * helpers simply call the Parcel constructor and allocate the array.
     */
    public static final Creator<Store> CREATOR = new Creator<Store>() {

        @Override
        public Store createFromParcel(Parcel in) {
            return buildStore(in);
        }

        @Override
        public Store[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return buildStoreArray(size);
        }

        public Store buildStore(Parcel in) {
            return new Store(in);
        }

        public Store[] buildStoreArray(int size) {
            return new Store[size];
        }
    };

    /**
     * Writes each field in the fixed order the Parcel constructor reads them; the boolean goes out
     * as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(store_id);
        parcel.writeString(store_avatarurl);
        parcel.writeString(store_name);
        parcel.writeString(store_opentime);
        parcel.writeInt(store_status);
        parcel.writeString(store_tel);
        parcel.writeString(store_tel_icon);
        parcel.writeString(store_qq_icon);
        parcel.writeString(store_qq_href);
        parcel.writeString(store_weixin_icon);
        parcel.writeString(store_weixin_href);
        parcel.writeStringArray(store_infos);
        parcel.writeString(store_sales);
        parcel.writeString(store_collect);
        parcel.writeString(store_certificate_url);
        parcel.writeString(store_otherinfo);
        parcel.writeByte((byte) (iscollection ? 1 : 0));
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_avatarurl() {
        return store_avatarurl;
    }

    public void setStore_avatarurl(String store_avatarurl) {
        this.store_avatarurl = store_avatarurl;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_opentime() {
        return store_opentime;
    }

    public void setStore_opentime(String store_opentime) {
        this.store_opentime = store_opentime;
    }

    public int getStore_status() {
        return store_status;
    }

    public void setStore_status(int store_status) {
        this.store_status = store_status;
    }

    public String getStore_tel() {
        return store_tel;
    }

    public void setStore_tel(String store_tel) {
        this.store_tel = store_tel;
    }

    public String getStore_tel_icon() {
        return store_tel_icon;
    }

    public void setStore_tel_icon(String store_tel_icon) {
        this.store_tel_icon = store_tel_icon;
    }

    public String getStore_qq_icon() {
        return store_qq_icon;
    }

    public void setStore_qq_icon(String store_qq_icon) {
        this.store_qq_icon = store_qq_icon;
    }

    public String getStore_qq_href() {
        return store_qq_href;
    }

    public void setStore_qq_href(String store_qq_href) {
        this.store_qq_href = store_qq_href;
    }

    public String getStore_weixin_icon() {
        return store_weixin_icon;
    }

    public void setStore_weixin_icon(String store_weixin_icon) {
        this.store_weixin_icon = store_weixin_icon;
    }

    public String getStore_weixin_href() {
        return store_weixin_href;
    }

    public void setStore_weixin_href(String store_weixin_href) {
        this.store_weixin_href = store_weixin_href;
    }

    public String[] getStore_infos() {
        return store_infos;
    }

    public void setStore_infos(String[] store_infos) {
        this.store_infos = store_infos;
    }

    public String getStore_sales() {
        return store_sales;
    }

    public void setStore_sales(String store_sales) {
        this.store_sales = store_sales;
    }

    public String getStore_collect() {
        return store_collect;
    }

    public void setStore_collect(String store_collect) {
        this.store_collect = store_collect;
    }

    public String getStore_certificate_url() {
        return store_certificate_url;
    }

    public void setStore_certificate_url(String store_certificate_url) {
        this.store_certificate_url = store_certificate_url;
    }

    public String getStore_otherinfo() {
        return store_otherinfo;
    }

    public void setStore_otherinfo(String store_otherinfo) {
        this.store_otherinfo = store_otherinfo;
    }

    /**
     * Returns the same flag as isCollection.
     */
    public boolean getIscollection() {
        return iscollection;
    }

    public boolean isCollection() {
        return iscollection;
    }

    public void setIscollection(boolean iscollection) {
        this.iscollection = iscollection;
    }
}
