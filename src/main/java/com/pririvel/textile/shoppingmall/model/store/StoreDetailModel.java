/*
 * Gathers the parts of a store page into one object: banner height, the StoreDetail header,
 * activity entries, banners, goods categories, template sections, navigation items and a goods
 * list. Only bannerheight has a default, an empty string set in the constructor; the header and
 * every list stay null until assigned, so readers have to allow for null. The nested StoreActivity
 * holds one activity's title, subtitle and link, each defaulting to an empty string.
 */
package com.pririvel.textile.shoppingmall.model.store;

import com.pririvel.textile.shoppingmall.model.home.Banner;
import com.pririvel.textile.shoppingmall.model.home.Navigation;
import com.pririvel.textile.shoppingmall.model.home.TemplateModel;
import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class StoreDetailModel implements BaseModel {
    /**
     * Kept as text rather than a number; any conversion to a size is up to the code that reads it.
     */
    private String                            bannerheight;
    private StoreDetail                            storeinfo;
    private ArrayList<StoreActivity>               store_activitys;
    private ArrayList<Banner>                      banner;
    private ArrayList<StoreGoodsCategory>          store_class;
    private ArrayList<TemplateModel>               store_special;
    private ArrayList<Navigation>                  store_navigation;
    private ArrayList<StoreDetailGoods>            goodslist;

    /**
     * Sets only bannerheight; storeinfo and all lists are left null.
     */
    public StoreDetailModel() {
        bannerheight = "";
    }

    public String getBannerheight() {
        return bannerheight;
    }

    public void setBannerheight(String bannerheight) {
        this.bannerheight = bannerheight;
    }

    public ArrayList<Banner> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<Banner> banner) {
        this.banner = banner;
    }

    public StoreDetail getStoreinfo() {
        return storeinfo;
    }

    public void setStoreinfo(StoreDetail storeinfo) {
        this.storeinfo = storeinfo;
    }

    public ArrayList<StoreActivity> getStore_activitys() {
        return store_activitys;
    }

    public void setStore_activitys(ArrayList<StoreActivity> store_activitys) {
        this.store_activitys = store_activitys;
    }

    public ArrayList<StoreGoodsCategory> getStore_class() {
        return store_class;
    }

    public void setStore_class(ArrayList<StoreGoodsCategory> store_class) {
        this.store_class = store_class;
    }

    public ArrayList<Navigation> getStore_navigation() {
        return store_navigation;
    }

    public void setStore_navigation(ArrayList<Navigation> store_navigation) {
        this.store_navigation = store_navigation;
    }

    public ArrayList<TemplateModel> getStore_special() {
        return store_special;
    }

    public void setStore_special(ArrayList<TemplateModel> store_special) {
        this.store_special = store_special;
    }

    public ArrayList<StoreDetailGoods> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(ArrayList<StoreDetailGoods> goodslist) {
        this.goodslist = goodslist;
    }

    /**
     * One activity entry with a title, subtitle and link; all three start as empty strings.
     */
    public static class StoreActivity implements BaseModel {
        private String activity_title    = "";
        private String activity_subtitle = "";
        /**
         * Stored exactly as given; nothing in this class checks or opens the link.
         */
        private String href              = "";

        public String getActivity_title() {
            return activity_title;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        public String getActivity_subtitle() {
            return activity_subtitle;
        }

        public void setActivity_subtitle(String activity_subtitle) {
            this.activity_subtitle = activity_subtitle;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }
    }
}
