/*
 * Plain bean of five strings with getters and setters, where no method reads or changes any field
 * but its own.
 */
package com.pririvel.textile.shoppingmall.model;

import com.jalrator.textile.common.model.BaseModel;

/**
 * 商家详情 附加的标签名称
 */
public class Function implements BaseModel {
	private String func_tag = "";// 标签名称
	private String func_name = "";// 标签内容
	private String func_params = "";// 标签参数
	private String font_color = "";// 值：如：red 字体颜色
	/**
	 * Unlike the other four fields, this one has no initial value, so getFont_bordercolor returns
	 * null until it is set, while the other getters return an empty string.
	 */
	private String font_bordercolor;// 边框颜色

	public String getFunc_tag() {
		return func_tag;
	}

	public void setFunc_tag(String func_tag) {
		this.func_tag = func_tag;
	}

	public String getFunc_name() {
		return func_name;
	}

	public void setFunc_name(String func_name) {
		this.func_name = func_name;
	}

	public String getFunc_params() {
		return func_params;
	}

	public void setFunc_params(String func_params) {
		this.func_params = func_params;
	}

	public String getFont_color() {
		return font_color;
	}

	public void setFont_color(String font_color) {
		this.font_color = font_color;
	}

	public String getFont_bordercolor() {
		return font_bordercolor;
	}

	public void setFont_bordercolor(String font_bordercolor) {
		this.font_bordercolor = font_bordercolor;
	}
}
