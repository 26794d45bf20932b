/*
 * Holds the cart as a whole: a total price string, a count of goods, the per-store lists, an order
 * URL and a select-all flag kept as an int.
 */
package com.pririvel.textile.shoppingmall.model.cart;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class CartModel implements BaseModel {

	/**
	 * Only sumprice starts as an empty string; description, order_url and cart_list start as null.
	 */
	private String sumprice = "";
	private String description;
	private int isAllChecked;// 是否全选
	private int cartnums;// 购物车中商品总数
	private ArrayList<CartStore> cart_list;

	private String order_url;

	public String getSumprice() {
		return sumprice;
	}

	public void setSumprice(String sumprice) {
		this.sumprice = sumprice;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getIsAllChecked() {
		return isAllChecked;
	}

	public void setIsAllChecked(int isHaveChecked) {
		isAllChecked = isHaveChecked;
	}

	public int getCartnums() {
		return cartnums;
	}

	public void setCartnums(int cartnums) {
		this.cartnums = cartnums;
	}

	public ArrayList<CartStore> getCart_list() {
		return cart_list;
	}

	public void setCart_list(ArrayList<CartStore> cart_list) {
		this.cart_list = cart_list;
	}

	public String getOrder_url() {
		return order_url;
	}

	public void setOrder_url(String order_url) {
		this.order_url = order_url;
	}

	/**
	 * Only a flag of exactly 1 counts as all checked, so 0, 2 or -1 all give false;
	 * CartStore.isAllChecked instead accepts any nonzero value.
	 */
	public boolean isCheckedAll() {
		return isAllChecked == 1;
	}
}
