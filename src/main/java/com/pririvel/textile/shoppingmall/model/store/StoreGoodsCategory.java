/*
 * Builds a tree of store categories from one type that refers to itself: each node carries an id,
 * a name and a list of child nodes. The type itself sets no depth limit, so a walk over the tree
 * must stop on both a null list and an empty one.
 */
package com.pririvel.textile.shoppingmall.model.store;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

/**
 * A store's own goods category (stc_ prefix); subclass holds its second level, null or empty for a
 * leaf.
 */
public class StoreGoodsCategory implements BaseModel {
    private String stc_id;
    private String stc_name;
    private ArrayList<StoreGoodsCategory> subclass;

    public String getStc_id() {
        return stc_id;
    }

    public void setStc_id(String stc_id) {
        this.stc_id = stc_id;
    }

    public String getStc_name() {
        return stc_name;
    }

    public void setStc_name(String stc_name) {
        this.stc_name = stc_name;
    }

    public ArrayList<StoreGoodsCategory> getSubclass() {
        return subclass;
    }

    public void setSubclass(ArrayList<StoreGoodsCategory> subclass) {
        this.subclass = subclass;
    }
}
