/*
 * Mutable tree node for goods classes: an id and name, child classes of the same type, and
 * banners.
 */
package com.pririvel.textile.shoppingmall.model.goods;

import com.jalrator.textile.common.model.BaseModel;
import com.pririvel.textile.shoppingmall.model.home.Banner;
import java.util.ArrayList;

/**
 * A goods class of /goods/goodsclass, with its sub classes and banners.
 */
public class GoodsCategory implements BaseModel {
    private String gc_id;
    private String gc_name;
    /**
     * Holds GoodsCategory again, so the tree can be any depth; nothing here guards against null,
     * so code walking it must handle a missing list.
     */
    private ArrayList<GoodsCategory> subclass;
    private ArrayList<Banner> banners;

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }

    public ArrayList<GoodsCategory> getSubclass() {
        return subclass;
    }

    public void setSubclass(ArrayList<GoodsCategory> subclass) {
        this.subclass = subclass;
    }

    public ArrayList<Banner> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<Banner> banners) {
        this.banners = banners;
    }
}
