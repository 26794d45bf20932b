/*
 * Immutable pair of user id and key, fixed by the constructor.
 */
package com.pririvel.textile.enties;

import com.pririvel.textile.base.BaseBean;

/**
 * The logged-in user of the web shell: the user name and the key the PHP API hands out. Posted on
 * EventBus when the login state changes; blank values mean logged out.
 */
public class UserInfoBean extends BaseBean {
	private String userid;
	private String key;

	/**
	 * Values are stored unchecked, so either may be null or blank.
	 */
	public UserInfoBean(String userid, String key) {
		this.userid = userid;
		this.key = key;
	}

	public String getUserid() {
		return userid;
	}

	public String getKey() {
		return key;
	}
}
