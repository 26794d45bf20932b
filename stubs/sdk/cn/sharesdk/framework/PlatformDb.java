/*
 * Stand-in for ShareSDK's PlatformDb: the stand-in signs nobody in, so it holds no account unless
 * a test's own call puts one in.
 */
package cn.sharesdk.framework;

public class PlatformDb {
	private String token;
	private String userId;

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public void putToken(String token) {
		this.token = token;
	}

	public void putUserId(String userId) {
		this.userId = userId;
	}
}
