/*
 * Holds two lists of hot search words, one for goods and one for stores. Both start as empty lists
 * rather than null, so a reader can loop over them without a check, though a setter given null
 * will still store null.
 */
package com.pririvel.textile.shoppingmall.model.search;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

/**
 * Hot keywords of the search page: one list for goods, one for stores (factories).
 */
public class HotKeyModel implements BaseModel {
    private ArrayList<String> goods = new ArrayList<>();
    private ArrayList<String> store = new ArrayList<>();

    public ArrayList<String> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<String> goods) {
        this.goods = goods;
    }

    public ArrayList<String> getStore() {
        return store;
    }

    public void setStore(ArrayList<String> store) {
        this.store = store;
    }
}
