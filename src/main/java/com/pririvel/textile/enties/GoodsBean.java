/*
 * Holds one goods record as plain fields with getters and setters and no logic. It mixes typed
 * values with raw org.json JSONObject fields, raw lists and a spec map. Nothing is checked or
 * copied: each setter stores the reference it is given, and each getter returns that same
 * reference. Fields that are never set stay null, and IsHaveBuy stays 0.
 */
package com.pririvel.textile.enties;

import com.pririvel.textile.base.BaseBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class GoodsBean extends BaseBean {
    private String goods_image;
    private GoodsInfoBean goods_info;
    /**
     * Raw ArrayList with no element type, so callers must cast whatever they read from it.
     */
    private ArrayList gift_array;
    private JSONObject store_info;
    private ArrayList goods_commend_list;
    private String mansong_info;
    private JSONObject spec_image;
    /**
     * The int defaults to 0 until setIsHaveBuy is called.
     */
    private int IsHaveBuy;
    
    /**
     * LinkedHashMap keeps insertion order, so iterating the spec entries returns them in the order
     * they were put.
     */
    private LinkedHashMap<String, String> spec_list;

    public LinkedHashMap<String, String> getSpec_list() {
		return spec_list;
	}

	public void setSpec_list(LinkedHashMap<String, String> spec_list) {
		this.spec_list = spec_list;
	}
	
	public int getIsHaveBuy() {
		return IsHaveBuy;
	}

	public void setIsHaveBuy(int isHaveBuy) {
		// The parameter differs from the field only in case, so the assignment needs no this
		// prefix.
		IsHaveBuy = isHaveBuy;
	}

	public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public GoodsInfoBean getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(GoodsInfoBean goods_info) {
        this.goods_info = goods_info;
    }


    public ArrayList getGift_array() {
        return gift_array;
    }

    public void setGift_array(ArrayList gift_array) {
        this.gift_array = gift_array;
    }

    public JSONObject getStore_info() {
        return store_info;
    }

    public void setStore_info(JSONObject store_info) {
        this.store_info = store_info;
    }

    public ArrayList getGoods_commend_list() {
        return goods_commend_list;
    }

    public void setGoods_commend_list(ArrayList goods_commend_list) {
        this.goods_commend_list = goods_commend_list;
    }

    public String getMansong_info() {
        return mansong_info;
    }

    public void setMansong_info(String mansong_info) {
        this.mansong_info = mansong_info;
    }

    public JSONObject getSpec_image() {
        return spec_image;
    }

    public void setSpec_image(JSONObject spec_image) {
        this.spec_image = spec_image;
    }

}
