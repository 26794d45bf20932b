/*
 * Holds one store's part of the cart: its identity, voucher and activity data, its goods list and
 * a select-all flag kept as an int. The public start, end and store position fields let a flat
 * list map a row index back to this store through contains.
 */
package com.pririvel.textile.shoppingmall.model.cart;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class CartStore implements BaseModel {
	private String store_id;
	private String store_name;
	private String store_avatar;
	private String store_href;// 店铺跳转的url
	/* 是否使用优惠券 (0:不使用 1:使用) */
	private int ishavevoucher;

	public int getIshavevoucher() {
		return ishavevoucher;
	}

	/**
	 * A value of 0 means no voucher is used and 1 means one is used, according to the field's own
	 * comment; this setter stores any int unchecked.
	 */
	public void setIshavevoucher(int ishavevoucher) {
		this.ishavevoucher = ishavevoucher;
	}

	private int allchecked;// 设不设置商铺的全选按钮
	private String activitys;// 优惠活动的信息
	private ArrayList<String> vouchers;// 供选择的优惠券信息
	private ArrayList<CartGoods> goods_list;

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

	public String getStore_avatar() {
		return store_avatar;
	}

	public void setStore_avatar(String store_avatar) {
		this.store_avatar = store_avatar;
	}

	public String getStore_href() {
		return store_href;
	}

	public void setStore_href(String store_href) {
		this.store_href = store_href;
	}

	public int getAllchecked() {
		return allchecked;
	}

	public void setAllchecked(int allchecked) {
		this.allchecked = allchecked;
	}

	public String getActivitys() {
		return activitys;
	}

	public void setActivitys(String activitys) {
		this.activitys = activitys;
	}

	public ArrayList<String> getVouchers() {
		return vouchers;
	}

	public void setVouchers(ArrayList<String> vouchers) {
		this.vouchers = vouchers;
	}

	public ArrayList<CartGoods> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(ArrayList<CartGoods> goods_list) {
		this.goods_list = goods_list;
	}

	public int startPosition;
	/**
	 * Starting at -1 keeps the range empty: with startPosition at 0, contains returns false for
	 * every index until the range is set.
	 */
	public int endPosition=-1;
	public int storePosition;

	/**
	 * Both ends are inclusive: with start 3 and end 5, positions 3, 4 and 5 match and 6 does not.
	 */
	public boolean contains(int mPosition) {
		return startPosition <= mPosition && mPosition <= endPosition;
	}

	/**
	 * Any nonzero allchecked counts as checked, while setCheckedAll only ever writes 1 or 0.
	 */
	public boolean isAllChecked() {
		return allchecked != 0;
	}

	/**
	 * Takes a boxed Boolean, so passing null throws a NullPointerException when it is unboxed.
	 */
	public void setCheckedAll(Boolean allCheck) {
		this.allchecked = allCheck ? 1 : 0;
	}

}
