/*
 * A store entry with six string fields and plain accessors. It does not implement Parcelable, so
 * it cannot go through the Parcel paths used by the other home models.
 */
package com.pririvel.textile.shoppingmall.model.home;

import com.jalrator.textile.common.model.BaseModel;

public class StoreFollow implements BaseModel{

    private String store_id;
    private String store_name;
    private String subtitle;
    private String store_avatarurl;
    /**
     * Kept as a string, so any yes/no test is left to the code that reads it.
     */
    private String iscollection;
    private String href;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getStore_avatarurl() {
        return store_avatarurl;
    }

    public void setStore_avatarurl(String store_avatarurl) {
        this.store_avatarurl = store_avatarurl;
    }

    /**
     * Returns the raw string with no conversion to a boolean.
     */
    public String getIscollection() {
        return iscollection;
    }

    public void setIscollection(String iscollection) {
        this.iscollection = iscollection;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
