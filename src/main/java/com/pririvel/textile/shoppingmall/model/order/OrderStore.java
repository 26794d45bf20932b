/*
 * Describes the store behind an order: its id, name, icon and a list of contact entries, each an
 * icon paired with an href. All fields start null, the contact list included, so code that draws
 * the contacts must allow for a missing list.
 */
package com.pririvel.textile.shoppingmall.model.order;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

/**
 * The store of an order (Order/OrderDetail.store_info), with its contact icons.
 */
public class OrderStore implements BaseModel {
    private String store_id;
    private String store_name;
    private String store_icon;
    private ArrayList<OrderStoreContact> store_contacts;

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

    public String getStore_icon() {
        return store_icon;
    }

    public void setStore_icon(String store_icon) {
        this.store_icon = store_icon;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<OrderStoreContact> getStore_contacts() {
        return store_contacts;
    }

    public void setStore_contacts(ArrayList<OrderStoreContact> store_contacts) {
        this.store_contacts = store_contacts;
    }

    /**
     * One contact entry: an icon string and an href string. Nothing here checks that either one is
     * set.
     */
    public static class OrderStoreContact implements BaseModel {
        private String icon;
        private String href;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }
    }
}
