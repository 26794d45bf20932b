/*
 * Stand-in for JPush (cn.jpush.android.api), which no registry serves. Push is a service that is
 * not rebuilt here: no message ever arrives, and alias and tags go nowhere. Only started or stopped
 * is kept. The app's PushReceiver gets JPush's broadcasts only from whoever sends them (a test).
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	private static boolean stopped = true;

	/**
	 * Debug logging is never turned on here, unlike JPush, which logs more when debug is true.
	 */
	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		stopped = false;
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void setAlias(Context context, int sequence, String alias) {
	}

	public static void setTags(Context context, int sequence, Set<String> tags) {
	}
}
