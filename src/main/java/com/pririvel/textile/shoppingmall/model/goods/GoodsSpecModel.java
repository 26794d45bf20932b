/*
 * Holds one spec group of a product: an id, a position index, a title and the GoodsSpec values
 * that can be chosen in it. GoodsDetail.goods_specs holds a list of these.
 */
package com.pririvel.textile.shoppingmall.model.goods;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class GoodsSpecModel implements BaseModel {

	public String spec_id;

	/**
	 * index is an int, so it defaults to 0 when not set, while the other fields default to null.
	 */
	public int index;

	public String spec_title;

	public ArrayList<GoodsSpec> spec_values;

	public String getSpec_id() {
		return spec_id;
	}

	public void setSpec_id(String spec_id) {
		this.spec_id = spec_id;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getSpec_title() {
		return spec_title;
	}

	public void setSpec_title(String spec_title) {
		this.spec_title = spec_title;
	}

	public ArrayList<GoodsSpec> getSpec_values() {
		return spec_values;
	}

	public void setSpec_values(ArrayList<GoodsSpec> spec_values) {
		this.spec_values = spec_values;
	}
}
