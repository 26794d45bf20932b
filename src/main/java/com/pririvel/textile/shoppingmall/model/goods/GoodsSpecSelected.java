/*
 * Records one chosen spec value together with the id, index and name of the group it belongs to,
 * and can be matched against a GoodsSpec by value id.
 */
package com.pririvel.textile.shoppingmall.model.goods;

import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.model.BaseModel;

public class GoodsSpecSelected implements BaseModel {

	public String categoryId;
	public int categoryIndex;
	public String categoryName;
	public String specId;
	public String specName;

	public GoodsSpecSelected() {

	}

	public GoodsSpecSelected(String categoryId, int index, String categoryName,String specId,String specName) {
		this.categoryId = categoryId;
		this.categoryIndex = index;
		this.categoryName = categoryName;
		this.specId = specId;
		this.specName = specName;
	}

	/**
	 * This overloads Object.equals rather than overriding it, so collections and equals(Object)
	 * calls don't use it. It compares only specId with the spec's value id and gives false for a
	 * null spec.
	 */
	public boolean equals(GoodsSpec o) {
		if(o != null) {
			return StringUtil.equalsNullSafe(specId, o.getSpec_valueid());
		}
		return false;
	}
}
