/*
 * Immutable key and value pair: both are fixed by the constructor and there are no setters.
 */
package com.pririvel.textile.enties;

import com.pririvel.textile.base.BaseBean;

/**
 * One parameter handed to a page opened from H5. The pages read a HashMap of these, keyed by
 * parameter name, from the extras under KYE_BEANS.
 */
public class ExtraBean extends BaseBean {
	/**
	 * The constant's text is the extras key itself, so senders and readers must use it as written.
	 */
	public static final String KYE_BEANS = "KYE_BEANS";
	private String key;
	private String value;

	public ExtraBean(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
