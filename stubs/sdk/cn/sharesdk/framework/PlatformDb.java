/*
 * Stand-in for ShareSDK's PlatformDb: the stand-in signs nobody in, so it holds no account.
 */
package cn.sharesdk.framework;

public class PlatformDb {

	public String getToken() {
		return null;
	}

	public String getUserId() {
		return null;
	}
}
