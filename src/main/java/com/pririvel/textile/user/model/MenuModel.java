/*
 * Data holder for a titled menu block: display type, title, subtitle, link and a list of Menu
 * entries. It can be passed through a Parcel, but parceling covers only the four string fields.
 * getMenuType turns the display-type text into one of the two int constants.
 */
package com.pririvel.textile.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class MenuModel implements Parcelable, BaseModel {
	public static final int TYPE_VERTICAL = 0;
	public static final int TYPE_HORIZONTAL = 1;
	private String showtype;//内容展示类型：横向，纵向
	private String title;//模块标题
	private String subtitle;//模块子标题
	private String href;//标题所在的连接
	private ArrayList<Menu> content;

	public MenuModel() {
	}

	/**
	 * Reads back only the four strings, in the order writeToParcel writes them. The content list
	 * is neither written nor read, so an instance rebuilt from a Parcel has content null until
	 * setContent is called.
	 */
	protected MenuModel(Parcel in) {
		showtype = in.readString();
		title = in.readString();
		subtitle = in.readString();
		href = in.readString();
	}

	public static final Creator<MenuModel> CREATOR = new Creator<MenuModel>() {

		@Override
		public MenuModel createFromParcel(Parcel parcel) {
			return buildMenuModel(parcel);
		}

		@Override
		public MenuModel[] newArray(int i) {
			return buildMenuModelArray(i);
		}

		public MenuModel buildMenuModel(Parcel parcel) {
			return new MenuModel(parcel);
		}

		public MenuModel[] buildMenuModelArray(int i) {
			return new MenuModel[i];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(showtype);
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeString(href);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getShowtype() {
		return showtype;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this model.
	 */
	public ArrayList<Menu> getContent() {
		return content;
	}

	public void setContent(ArrayList<Menu> content) {
		this.content = content;
	}

	/**
	 * Returns TYPE_HORIZONTAL only when showtype equals "横向" exactly; the comparison is null-safe.
	 * Every other value, including null, "" or "纵向", falls through to TYPE_VERTICAL. For example,
	 * showtype null gives 0.
	 */
	public int getMenuType() {
		if (StringUtil.equalsNullSafe(showtype, "横向")) {
			return TYPE_HORIZONTAL;
		}else {
			return TYPE_VERTICAL;
		}
	}
}
