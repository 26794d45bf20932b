/*
 * Immutable alert request: type, title, text and two button labels, all fixed by the constructor.
 */
package com.pririvel.textile.enties;

import com.pririvel.textile.base.BaseBean;

/**
 * An alert asked for by H5 (control.alertTip): its type is handed back to the page's onAlertClick.
 */
public class MessageBean extends BaseBean {
	private String type;
	private String title;
	private String content;
	private String btn1Text;
	private String btn2Text;

	/**
	 * Any of the five values may be null, since the constructor stores them unchecked.
	 */
	public MessageBean(String type, String title, String content, String btn1Text, String btn2Text) {
		this.type = type;
		this.title = title;
		this.content = content;
		this.btn1Text = btn1Text;
		this.btn2Text = btn2Text;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getBtn1Text() {
		return btn1Text;
	}

	public String getBtn2Text() {
		return btn2Text;
	}
}
