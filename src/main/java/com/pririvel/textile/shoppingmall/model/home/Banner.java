/*
 * Holds one banner: an image URL and a link, parcelled as two strings by writeToParcel and read
 * back in the same order by the Parcel constructor. DiscoverModel keeps a list of these and
 * rebuilds them with CREATOR.
 */
package com.pririvel.textile.shoppingmall.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrator.textile.common.model.BaseModel;

public class Banner implements Parcelable, BaseModel {

    private String imgUrl;

    private String href;

    public Banner() {
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    /**
     * Must read imgUrl first and then href, in the order writeToParcel writes them.
     */
    protected Banner(Parcel in) {
        this.imgUrl = in.readString();
        this.href = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeString(this.href);

    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
