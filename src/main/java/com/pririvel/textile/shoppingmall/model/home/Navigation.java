/*
 * Holds one navigation entry's icon, title and href and can pass between Android components as a
 * Parcelable. writeToParcel writes the three strings in a fixed order, and the Parcel constructor
 * reads them back in that same order, so the two must always change together.
 */
package com.pririvel.textile.shoppingmall.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrator.textile.common.model.BaseModel;

/**
 * One navigation entry: icon, title and the href it opens.
 */
public class Navigation implements Parcelable, BaseModel {

    private String icon;

    private String title;

    private String href;

    public Navigation() {
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    /**
     * Reads icon, title and href in exactly the order writeToParcel wrote them; swapping two lines
     * would put one field's value into another.
     */
    protected Navigation(Parcel in) {
        this.icon = in.readString();
        this.title = in.readString();
        this.href = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.href);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild entries from a Parcel; newArray only allocates an array whose
     * slots are null.
     */
    public static final Creator<Navigation> CREATOR = new Creator<Navigation>() {
        @Override
        public Navigation createFromParcel(Parcel source) {
            return new Navigation(source);
        }

        @Override
        public Navigation[] newArray(int size) {
            return new Navigation[size];
        }
    };
}
