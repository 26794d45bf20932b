/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves. Third-party sign-in is a service
 * that is not rebuilt here: platforms answer every request with an error, on the main thread.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
