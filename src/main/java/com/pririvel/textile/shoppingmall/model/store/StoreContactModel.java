/*
 * Holds a store's contact data: id, avatar, name, a store_wx value with its message, free-text
 * info lines and a list of contact entries, each with an icon, text and link. getStoreInfo joins
 * the info lines into one newline-separated string for display. No field has a default, so every
 * getter returns null until its setter runs.
 */
package com.pririvel.textile.shoppingmall.model.store;

import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class StoreContactModel implements BaseModel {
    private String store_id;
    private String store_avatarurl;
    private String store_name;
    private String store_wx;
    private String store_wx_msg;
    /**
     * Lines that getStoreInfo joins; it appends them in list order.
     */
    private ArrayList<String>      store_contentinfos;
    private ArrayList<ContactInfo> store_contacts;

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

    public String getStore_wx() {
        return store_wx;
    }

    public void setStore_wx(String store_wx) {
        this.store_wx = store_wx;
    }

    public String getStore_wx_msg() {
        return store_wx_msg;
    }

    public void setStore_wx_msg(String store_wx_msg) {
        this.store_wx_msg = store_wx_msg;
    }

    public ArrayList<String> getStore_contentinfos() {
        return store_contentinfos;
    }

    public void setStore_contentinfos(ArrayList<String> store_contentinfos) {
        this.store_contentinfos = store_contentinfos;
    }

    public ArrayList<ContactInfo> getStore_contacts() {
        return store_contacts;
    }

    public void setStore_contacts(ArrayList<ContactInfo> store_contacts) {
        this.store_contacts = store_contacts;
    }

    /**
     * Puts a newline only before entries that follow non-empty output, so ["Open daily","Ships
     * fast"] gives "Open daily\nShips fast"; it returns "" when the ListUtil.isNotEmpty guard
     * fails, and a null entry is appended as the text null.
     */
    public String getStoreInfo(){
        StringBuilder storeInfo = new StringBuilder();
        if(ListUtil.isNotEmpty(store_contentinfos)){
            for(String info : store_contentinfos){
                storeInfo.append(storeInfo.length() > 0 ? "\n" : "").append(info);
            }
        }
        return storeInfo.toString();
    }

    /**
     * One contact entry; unlike StoreDetail.StoreInfoTag, its fields have no empty-string defaults
     * and start null.
     */
    public static class ContactInfo implements BaseModel{
        private String icon;
        private String content;
        private String href;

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

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }
    }
}
