/*
 * One item of a TemplateModel's specialitems list, holding an image URL, a link and goods id,
 * name, price and market price, all as strings. Its parcel form writes the six strings in
 * declaration order, which is not the order of the getters below. The Parcel constructor must keep
 * that declaration order.
 */
package com.pririvel.textile.shoppingmall.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrator.textile.common.model.BaseModel;

public class Template implements Parcelable,BaseModel{

    private String imageurl;
    private String href;
    private String goodsid;
    private String goodsname;
    private String goodsprice;
    private String goodsmarketprice;

    public Template(){

    }

    /**
     * Same order as writeToParcel: imageurl, href, goodsid, goodsname, goodsprice,
     * goodsmarketprice.
     */
    protected Template(Parcel in) {
        imageurl = in.readString();
        href = in.readString();
        goodsid = in.readString();
        goodsname = in.readString();
        goodsprice = in.readString();
        goodsmarketprice = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be added at the same position here and in the Parcel constructor.
        dest.writeString(imageurl);
        dest.writeString(href);
        dest.writeString(goodsid);
        dest.writeString(goodsname);
        dest.writeString(goodsprice);
        dest.writeString(goodsmarketprice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * TemplateModel uses this to rebuild its specialitems list.
     */
    public static final Creator<Template> CREATOR = new Creator<Template>() {
        @Override
        public Template createFromParcel(Parcel in) {
            return new Template(in);
        }

        @Override
        public Template[] newArray(int size) {
            return new Template[size];
        }
    };

    public String getHref() {
        return href;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    /**
     * Both prices stay strings, so comparing price with market price needs parsing first.
     */
    public String getGoodsprice() {
        return goodsprice;
    }

    public void setGoodsprice(String goodsprice) {
        this.goodsprice = goodsprice;
    }

    public String getGoodsmarketprice() {
        return goodsmarketprice;
    }

    public void setGoodsmarketprice(String goodsmarketprice) {
        this.goodsmarketprice = goodsmarketprice;
    }
}
