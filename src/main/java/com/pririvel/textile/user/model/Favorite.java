/*
 * Plain data holder for one favorite entry: seven string fields, each with a getter and a setter,
 * and no other logic. Every value, including the price, is kept as text, and nothing here parses
 * or checks it.
 */
package com.pririvel.textile.user.model;

import com.jalrator.textile.common.model.BaseModel;

public class Favorite implements BaseModel {

    private String fav_id;
    private String fav_name;
    private String fav_subname;
    private String fav_image;
    private String fav_time;
    private String goods_price;
    private String href;

    /**
     * Each field starts as an empty string, so a getter returns "" rather than null until a setter
     * stores another value. The setters do no checks, so passing null to one makes its getter
     * return null.
     */
    public Favorite() {
        fav_id = "";
        fav_name = "";
        fav_subname = "";
        fav_image = "";
        fav_time = "";
        goods_price = "";
        href = "";
    }

    public String getFav_id() {
        return fav_id;
    }

    public void setFav_id(String fav_id) {
        this.fav_id = fav_id;
    }

    public String getFav_name() {
        return fav_name;
    }

    public void setFav_name(String fav_name) {
        this.fav_name = fav_name;
    }

    public String getFav_subname() {
        return fav_subname;
    }

    public void setFav_subname(String fav_subname) {
        this.fav_subname = fav_subname;
    }

    public String getFav_image() {
        return fav_image;
    }

    public void setFav_image(String fav_image) {
        this.fav_image = fav_image;
    }

    public String getFav_time() {
        return fav_time;
    }

    public void setFav_time(String fav_time) {
        this.fav_time = fav_time;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
