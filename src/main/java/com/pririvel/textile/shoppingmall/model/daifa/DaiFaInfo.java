/*
 * Mutable holder pairing a list of contacts, reused from StoreContactModel.ContactInfo, with one
 * explanation item that carries an icon, a type and a link.
 */
package com.pririvel.textile.shoppingmall.model.daifa;

import com.pririvel.textile.shoppingmall.model.store.StoreContactModel;
import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

/**
 * The drop-ship page information: the service contacts and the explanation banner.
 */
public class DaiFaInfo implements BaseModel {
    /**
     * May be null until set; nothing here creates an empty list.
     */
    private ArrayList<StoreContactModel.ContactInfo> contact_list;
    private DaifaExplain daifa_explain;

    /**
     * Getters use camelCase names while setters keep the field names; each pair reads and writes
     * the same field.
     */
    public ArrayList<StoreContactModel.ContactInfo> getContactList() {
        return contact_list;
    }

    public void setContact_list(ArrayList<StoreContactModel.ContactInfo> contact_list) {
        this.contact_list = contact_list;
    }

    public DaifaExplain getDaifaExplain() {
        return daifa_explain;
    }

    public void setDaifa_explain(DaifaExplain daifa_explain) {
        this.daifa_explain = daifa_explain;
    }

    /**
     * type 1 opens href on a tap.
     */
    public static class DaifaExplain implements BaseModel {
        private String icon;
        /**
         * An int, so it reads 0 until set, which is not the value that opens href.
         */
        private int type;
        private String href;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }
    }
}
