/*
 * Data holder for one menu entry (icon, title, link, a count and a font colour) that can be passed
 * through an Android Parcel. Both ends of parceling use the same field order, so the object is
 * rebuilt with the values it had when written.
 */
package com.pririvel.textile.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrator.textile.common.model.BaseModel;

public class Menu implements Parcelable, BaseModel {
	private String icon;
	private String title;
	private String href;
	private int num;
	private String fontcolor;

	public Menu(){
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them: icon, title, href, num,
	 * fontcolor. Reordering either side, or adding a field to only one side, would shift every
	 * later value into the wrong field.
	 */
	protected Menu(Parcel in) {
		icon = in.readString();
		title = in.readString();
		href = in.readString();
		num = in.readInt();
		fontcolor = in.readString();
	}

	/**
	 * Parcel factory that Android looks up by this field name. Both overrides just forward to the
	 * helper methods below.
	 */
	public static final Creator<Menu> CREATOR = new Creator<Menu>() {

		@Override
		public Menu createFromParcel(Parcel parcel) {
			return buildMenu(parcel);
		}

		@Override
		public Menu[] newArray(int i) {
			return buildMenuArray(i);
		}

		public Menu buildMenu(Parcel parcel) {
			return new Menu(parcel);
		}

		public Menu[] buildMenuArray(int i) {
			return new Menu[i];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(icon);
		dest.writeString(title);
		dest.writeString(href);
		dest.writeInt(num);
		dest.writeString(fontcolor);
	}

	/**
	 * Returning 0 marks that the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getFontcolor() {
		return fontcolor;
	}

	public void setFontcolor(String fontcolor) {
		this.fontcolor = fontcolor;
	}
}
