/*
 * Holds the header data for a store page: id, avatar, name, phone and other contact icons with
 * links, info tags, goods tags, and an int follow flag. isFollow and setFollow give a boolean view
 * of that flag, and getIscollection and setIscollection read and write the same field as raw
 * numbers. collections is a separate int that the follow methods never change.
 */
package com.pririvel.textile.shoppingmall.model.store;

import com.pririvel.textile.shoppingmall.model.goods.GoodsTag;
import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class StoreDetail implements BaseModel {
    /**
     * String fields default to empty strings; store_infos and store_tags start null and stay null
     * until set.
     */
    private String                        store_id        = "";
    private String                        store_avatar    = "";
    private String                        store_name      = "";
    private String                        store_tel       = "";
    private String                        store_tel_icon  = "";
    private String                        store_qq_icon   = "";
    private String                        store_qq_href   = "";
    private String                        store_weixin_icon="";
    private String                        store_weixin_href="";
    private ArrayList<StoreInfoTag>       store_infos;
    private String                        store_otherinfo = "";
    private ArrayList<GoodsTag>           store_tags;
    /**
     * Follow flag kept as an int; isFollow treats any nonzero value as followed, while setFollow
     * only ever stores 1 or 0.
     */
    private int                           iscollection;
    private int                           collections;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_avatar() {
        return store_avatar;
    }

    public void setStore_avatar(String store_avatar) {
        this.store_avatar = store_avatar;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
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

    public String getStore_otherinfo() {
        return store_otherinfo;
    }

    public void setStore_otherinfo(String store_otherinfo) {
        this.store_otherinfo = store_otherinfo;
    }

    public int getIscollection() {
        return iscollection;
    }

    public void setIscollection(int iscollection) {
        this.iscollection = iscollection;
    }

    public int getCollections() {
        return collections;
    }

    public void setCollections(int collections) {
        this.collections = collections;
    }

    public ArrayList<GoodsTag> getStore_tags() {
        return store_tags;
    }

    public void setStore_tags(ArrayList<GoodsTag> store_tags) {
        this.store_tags = store_tags;
    }

    public ArrayList<StoreInfoTag> getStore_infos() {
        return store_infos;
    }

    public void setStore_infos(ArrayList<StoreInfoTag> store_infos) {
        this.store_infos = store_infos;
    }

    /**
     * Compares against zero rather than one, so a stored 2 still reads as followed.
     */
    public boolean isFollow(){
        return iscollection != 0;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException during unboxing; true
     * stores 1 and false stores 0.
     */
    public void setFollow(Boolean follow){
        this.iscollection = follow ? 1 : 0;
    }

    /**
     * One info tag with an icon and a line of text; both default to empty strings, so neither
     * getter returns null unless a setter stores it.
     */
    public static class StoreInfoTag implements BaseModel {
        private String icon    = "";
        private String content = "";

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
