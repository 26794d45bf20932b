/*
 * Static helpers with no shared state: query rewriting built on android.net.Uri, JavaScript calls
 * and link routing for a WebView, page intents through the Router, plus preferences, MD5, sorting,
 * recursive deletion and image file names. getPublicParamsUrl feeds every public parameter through
 * replaceParams, so a key already in the URL is overwritten, not duplicated.
 */
package com.pririvel.textile.utillities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebView;

import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.router.RouterHelper;
import com.pririvel.textile.base.BaseApplication;
import com.pririvel.textile.enties.ActionBean;
import com.pririvel.textile.service.RequestParameters;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the web shell: URLs and their parameters, calls into H5 pages, preferences and files.
 */
public class Util {

	/**
	 * Calls a page function: javascript:fn('a1','a2'). The arguments are not escaped, so a caller
	 * may pass "3','0" to send two arguments in one.
	 */
	public static void CallFunctionForName(WebView webView, String function, String... args) {
		if (webView == null) {
			return;
		}
		StringBuilder js = new StringBuilder("javascript:").append(function).append("(");
		for (int i = 0; i < args.length; i++) {
			// The first argument opens with a quote, later ones with a comma and quote; with no
			// args the result is javascript:fn().
			js.append(i == 0 ? "'" : ",'").append(args[i]).append("'");
		}
		webView.loadUrl(js.append(")").toString());
	}

	/**
	 * The Intent for a page that H5 asks for, resolved as the newer bridge does: the legacy page
	 * name is mapped to its route, params (a query string) become the Intent's extras. Null when no
	 * route answers.
	 */
	public static Intent StartWithPagePath(Activity context, ActionBean action) {
		String link = RouterHelper.remapLegacyUri(action.getActionPath());
		// An empty value adds no "?", so the link is the remapped path alone; a value such as id=3
		// gives path?id=3.
		if (!StringUtil.isEmpty(action.getActionValue())) {
			link = link + "?" + action.getActionValue();
		}
		return Router.resolveIntent(context, link);
	}

	/**
	 * Sets the public request parameters and the current channel (mallchannel) on a page URL.
	 */
	public static String getPublicParamsUrl(Context context, String url) {
		HashMap<String, String> params = new RequestParameters(context).mParameters;
		String channel = BaseApplication.getInstance().getmStoreBean().getServiceChannel();
		// A null channel is sent as an empty value, so mallchannel is always present in the
		// result.
		params.put("mallchannel", channel == null ? "" : channel);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			url = replaceParams(url, entry.getKey(), entry.getValue());
		}
		return url;
	}

	public static boolean isHttpHeader(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}

	public static String queryParameterByUrl(String url, String name) {
		// Returns the decoded value, or null when the url is null or lacks the name.
		return url == null ? null : Uri.parse(url).getQueryParameter(name);
	}

	/**
	 * Sets one query parameter: replaces its value where the URL has it, else appends it.
	 */
	public static String replaceParams(String url, String name, String value) {
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon().clearQuery();
		boolean found = false;
		// Rebuilds the query key by key in its original order, and a repeated key is written once
		// with its first value. Example: a=1&b=2 with b=9 gives a=1&b=9, and with c=9 gives
		// a=1&b=2&c=9.
		for (String key : uri.getQueryParameterNames()) {
			boolean same = key.equals(name);
			found |= same;
			builder.appendQueryParameter(key, same ? value : uri.getQueryParameter(key));
		}
		if (!found) {
			builder.appendQueryParameter(name, value);
		}
		return builder.build().toString();
	}

	/**
	 * Web links load in the same WebView; other schemes (tel:, weixin: ...) go to the app that
	 * handles them.
	 */
	public static void shouldOverrideUrl(WebView view, String url) {
		if (isHttpHeader(url)) {
			view.loadUrl(url);
			return;
		}
		try {
			// No app for the scheme throws here. The exception is only printed, so the page stays
			// where it is.
			view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String setRequestParams(String baseUrl, HashMap<String, String> params) {
		Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
		// Appends without replacing, so a key already in baseUrl appears twice. HashMap order
		// decides the order of the new keys.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		return builder.build().toString();
	}

	public static SharedPreferences getSharedPreferences(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static void saveHostData(Context context, String value, String spName, String key) {
		// apply() writes in the background. Note that value comes before spName and key in the
		// arguments.
		getSharedPreferences(context, spName).edit().putString(key, value).apply();
	}

	public static String id(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getMD5(String text) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
		// BigInteger drops leading zero bytes, so %032x pads back to 32 hex digits, and signum 1
		// keeps the number positive. The text is encoded with the platform default charset.
		return String.format("%032x", new BigInteger(1, digest));
	}

	public static String[] Sort(String[] keys) {
		// Sorts the given array in place by String order, where uppercase comes before lowercase,
		// and returns that same array.
		Arrays.sort(keys);
		return keys;
	}

	public static void deleteFile(File file) {
		// listFiles is null for a plain file, so the recursion stops there. Children go first
		// because a directory is deleted only when empty, and failed deletes are ignored.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	public static String getImgName(String suffix) {
		// The suffix includes its dot, e.g. getImgName(".jpg") gives IMG_ followed by the nanoTime
		// and .jpg.
		return "IMG_" + System.nanoTime() + suffix;
	}

	public static String getImgName() {
		return getImgName(".png");
	}
}
