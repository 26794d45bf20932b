/*
 * Mutable holder of a page path and its raw parameter string, both null until set.
 */
package com.pririvel.textile.enties;

import com.pririvel.textile.base.BaseBean;

/**
 * A page request from H5 (control.pushpage): the page path and its query-style parameters.
 */
public class ActionBean extends BaseBean {
	private String actionPath;
	/**
	 * Kept as one unparsed string; nothing here splits it into parameters.
	 */
	private String actionValue;

	public String getActionPath() {
		return actionPath;
	}

	public void setActionPath(String actionPath) {
		this.actionPath = actionPath;
	}

	public String getActionValue() {
		return actionValue;
	}

	public void setActionValue(String actionValue) {
		this.actionValue = actionValue;
	}
}
