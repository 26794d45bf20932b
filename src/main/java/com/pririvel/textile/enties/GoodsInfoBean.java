/*
 * Mutable holder of one goods item's detail: ids, texts and prices as strings, a spec map, and two
 * spec fields left as raw JSON text.
 */
package com.pririvel.textile.enties;

import com.pririvel.textile.base.BaseBean;

import java.util.LinkedHashMap;

/**
 * goods_info of the PHP goods_detail answer. spec_name and spec_value hold JSON text that the
 * detail page parses itself.
 */
public class GoodsInfoBean extends BaseBean {
	private String goods_id;
	private String goods_name;
	private String mobile_body;
	/**
	 * Prices stay text; nothing here parses or compares them, so any format the server sends is
	 * kept as is.
	 */
	private String goods_price;
	private String goods_marketprice;
	/**
	 * A LinkedHashMap keeps entries in the order they are put in, so the spec order survives being
	 * filled and read back.
	 */
	private LinkedHashMap<String, String> goods_spec;
	/**
	 * Raw JSON text, not parsed here; a change in its shape shows up only where it is parsed.
	 */
	private String spec_name;
	private String spec_value;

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

	public String getMobile_body() {
		return mobile_body;
	}

	public void setMobile_body(String mobile_body) {
		this.mobile_body = mobile_body;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_marketprice() {
		return goods_marketprice;
	}

	public void setGoods_marketprice(String goods_marketprice) {
		this.goods_marketprice = goods_marketprice;
	}

	public LinkedHashMap<String, String> getGoods_spec() {
		return goods_spec;
	}

	public void setGoods_spec(LinkedHashMap<String, String> goods_spec) {
		this.goods_spec = goods_spec;
	}

	public String getSpec_name() {
		return spec_name;
	}

	public void setSpec_name(String spec_name) {
		this.spec_name = spec_name;
	}

	public String getSpec_value() {
		return spec_value;
	}

	public void setSpec_value(String spec_value) {
		this.spec_value = spec_value;
	}
}
