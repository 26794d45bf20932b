/*
 * One requested product: its store, name, colour, spec, and numeric price, weight and count;
 * ReqDaiFaGoods keeps only the store and count.
 */
package com.pririvel.textile.shoppingmall.model.daifa;

import com.jalrator.textile.common.model.BaseModel;

import java.io.Serializable;

public class ReqGoodsBean implements BaseModel,Serializable{

	public String goods_images;
	public String store_id;
	public String productname;
	public String productcolor;
	public String productspec;
	public float productprice;
	public float productweight;
	public int productnum;
	public String storename;

}
