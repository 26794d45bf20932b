/*
 * Groups the content of a discover page: a banner height, banners, store navigation entries, an
 * article block, a ranking block and special templates, and makes it Parcelable. Lists go through
 * writeTypedList and createTypedArrayList with each element type's CREATOR. The single
 * ArticleModel and RankingModel go through writeParcelable and readParcelable. The Parcel
 * constructor must read the fields in the same order writeToParcel writes them.
 */
package com.pririvel.textile.shoppingmall.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class DiscoverModel implements Parcelable,BaseModel {

    /**
     * Kept as a string that defaults to empty rather than null.
     */
    private String bannerheight = "";

    private ArrayList<Banner> banners;

    private ArrayList<Navigation> store_navigation;

    private ArticleModel articles;

    private RankingModel ranking;

    private ArrayList<TemplateModel> specials;

    public DiscoverModel() {
    }


    public String getBannerheight() {
        return bannerheight;
    }

    public void setBannerheight(String bannerheight) {
        this.bannerheight = bannerheight;
    }

    public ArrayList<Banner> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<Banner> banners) {
        this.banners = banners;
    }

    public ArrayList<Navigation> getStore_navigation() {
        return store_navigation;
    }

    public void setStore_navigation(ArrayList<Navigation> store_navigation) {
        this.store_navigation = store_navigation;
    }

    public ArticleModel getArticles() {
        return articles;
    }

    public void setArticles(ArticleModel articles) {
        this.articles = articles;
    }

    public RankingModel getRanking() {
        return ranking;
    }

    public void setRanking(RankingModel ranking) {
        this.ranking = ranking;
    }

    public ArrayList<TemplateModel> getSpecials() {
        return specials;
    }

    public void setSpecials(ArrayList<TemplateModel> specials) {
        this.specials = specials;
    }

    /**
     * readParcelable gets each class's class loader so it can resolve the class name written in
     * the stream. A list written as null comes back as null from createTypedArrayList.
     */
    protected DiscoverModel(Parcel in) {
        this.bannerheight = in.readString();
        this.banners = in.createTypedArrayList(Banner.CREATOR);
        this.store_navigation = in.createTypedArrayList(Navigation.CREATOR);
        this.articles = in.readParcelable(ArticleModel.class.getClassLoader());
        this.ranking = in.readParcelable(RankingModel.class.getClassLoader());
        this.specials = in.createTypedArrayList(TemplateModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bannerheight);
        dest.writeTypedList(this.banners);
        dest.writeTypedList(this.store_navigation);
        // writeParcelable records the class name before the object's fields, so a null articles or
        // ranking is written as a null marker and read back as null.
        dest.writeParcelable(this.articles, flags);
        dest.writeParcelable(this.ranking, flags);
        dest.writeTypedList(this.specials);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiscoverModel> CREATOR = new Creator<DiscoverModel>() {
        @Override
        public DiscoverModel createFromParcel(Parcel source) {
            return new DiscoverModel(source);
        }

        @Override
        public DiscoverModel[] newArray(int size) {
            return new DiscoverModel[size];
        }
    };
}
