/*
 * Mutable holder of one cart line, with a boolean view over the integer ischecked flag.
 */
package com.pririvel.textile.shoppingmall.model.cart;

import com.jalrator.textile.common.model.BaseModel;

/**
 * One goods line of a cart store (CartStore.goods_list). ischecked is 1 or 0; isChecked and
 * setChecked map it onto a boolean, like CartStore.isAllChecked and setCheckedAll.
 */
public class CartGoods implements BaseModel {
	private String cart_id;
	private String goods_id;
	private String goods_name;
	private String goods_subname;// 规格
	/**
	 * The price stays text; any sum over lines must parse it.
	 */
	private String goods_price;
	private String goods_image_url;
	/**
	 * An int, so it reads 0 until set; nothing here keeps it positive.
	 */
	private int goods_num;
	private int ischecked;

	public String getCart_id() {
		return cart_id;
	}

	public void setCart_id(String cart_id) {
		this.cart_id = cart_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_subname() {
		return goods_subname;
	}

	public void setGoods_subname(String goods_subname) {
		this.goods_subname = goods_subname;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_image_url() {
		return goods_image_url;
	}

	public void setGoods_image_url(String goods_image_url) {
		this.goods_image_url = goods_image_url;
	}

	public int getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(int goods_num) {
		this.goods_num = goods_num;
	}

	public int getIschecked() {
		return ischecked;
	}

	public void setIschecked(int ischecked) {
		this.ischecked = ischecked;
	}

	/**
	 * Any non-zero value is checked: 1 and 2 both give true, only 0 gives false.
	 */
	public boolean isChecked() {
		return ischecked != 0;
	}

	public void setChecked(boolean checked) {
		// Writes only 1 or 0, so setChecked(isChecked()) turns a stored 2 into 1.
		this.ischecked = checked ? 1 : 0;
	}
}
