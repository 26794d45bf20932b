/*
 * Ordered key/value builder for API requests. mParameters holds the values that are sent, and
 * mKeys keeps insertion order for index access and signing. The constructor adds app version,
 * device, UDID and store fields, callers add their own, and AddSignToParams, called last, hashes
 * the values into a Sign entry. Blank string values are ignored entirely, so they never reach the
 * map or the signature.
 */
package com.pririvel.textile.service;

import com.jalrator.android.framework.util.VersionUtil;
import com.jalrator.android.framework.util.StringUtil;
import android.content.Context;
import android.os.Build;

import com.pririvel.textile.base.BaseApplication;
import com.pririvel.textile.enties.StoreBean;
import com.pririvel.textile.utillities.Constants;
import com.pririvel.textile.utillities.Util;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RequestParameters {
	/**
	 * Public, and NetworkService returns it directly, so entries written straight into it bypass
	 * mKeys and are missed by size, index access and signing.
	 */
	public HashMap<String, String> mParameters;
	private List<String> mKeys;
	private Context context;
	public static final String KEY_AUTHORIZATION = "Authorization";
	public static final String KEY_SIGN = "Sign";
	public String sign;
	/**
	 * Needs BaseApplication's store bean to be set, since its fields are read here.
	 */
	public RequestParameters(Context context) {
		this.context = context;
		mParameters = new HashMap<>();
		mKeys = new ArrayList<String>();
		try {
			// Falls back to "1.0.0" if the version lookup throws.
			String versionName = VersionUtil.getVersionName(context);
			add("AppVersion", versionName);
		} catch (Exception e) {
			add("AppVersion", "1.0.0");
			e.printStackTrace();
		}
		add("Format", "json");
		// Spaces in the model become underscores, e.g. brand "Foo" and model "Bar X1" give
		// "Foo_Bar_X1".
		add("Model", Build.BRAND +"_"+ Build.MODEL.replace(" ", "_"));
		add("SystemName", "android");
		add("SystemVersion", Build.VERSION.RELEASE);
		add("UDID", Util.id(context));
		StoreBean storeBean = BaseApplication.getInstance().getmStoreBean();
		add("storeid", storeBean.getAppSTOREID());
		add("store_id", storeBean.getAppSTOREID());
		add("storename", storeBean.getAppSTORENAME());
		add("storecode", storeBean.getAppSTORECODE());
	}

	public String getAuthorization(){
		return getValue(KEY_AUTHORIZATION);
	}
	public String getSign(){
		return getValue(KEY_SIGN);
	}

	public void add(String key, int value) {
		// Re-adding an existing key keeps its first position and only replaces the value.
		if (!mKeys.contains(key)) {
			mKeys.add(key);
		}
		mParameters.put(key, "" + value);
	}

	public void add(String key, String[] value) {
		if (!mKeys.contains(key)) {
			mKeys.add(key);
		}
		mParameters.put(key, value.toString());
	}

	public void add(String key, float value) {
		if (!mKeys.contains(key)) {
			mKeys.add(key);
		}
		mParameters.put(key, "" + value);
	}
	
	public void add(String key, double value) {
		if (!mKeys.contains(key)) {
			mKeys.add(key);
		}
		mParameters.put(key, "" + value);
	}

	public void add(String key, String value) {
		// A blank value is skipped, and any value already stored under the key is kept. For
		// example, add("op", "") after add("op", "list") leaves "list".
		if (!StringUtil.isBlank(value)) {
			if (!mKeys.contains(key)) {
				mKeys.add(key);
			}
			mParameters.put(key, value);
		}
	}

	public void remove(String key) {
		mKeys.remove(key);
		mParameters.remove(key);
	}

	/**
	 * Removes by position in insertion order; an out-of-range index throws.
	 */
	public void remove(int i) {
		String key = mKeys.get(i);
		mParameters.remove(key);
		mKeys.remove(key);
	}

	public int getLocation(String key) {
		if (mKeys.contains(key)) {
			return mKeys.indexOf(key);
		} else {
			return -1;
		}
	}

	/**
	 * Out-of-range positions give an empty string instead of throwing.
	 */
	public String getKey(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return mKeys.get(location);
		} else {
			return "";
		}
	}
	public String getValue(String key) {
		return mParameters.get(key);
	}

	/**
	 * Unlike getKey, an out-of-range location throws.
	 */
	public String getValue(int location) {
		String key = mKeys.get(location);
		return mParameters.get(key);
	}

	public int size() {
		return mKeys.size();
	}

	/**
	 * Copies entries in the other builder's key order; blank values are skipped, and existing keys
	 * keep their position.
	 */
	public void addAll(RequestParameters parameters) {
		for(int i = 0; i < parameters.size(); i++) {
			add(parameters.getKey(i), parameters.getValue(i));
		}
	}
	
	/**
	 * Sign is the MD5 of the non-blank values, taken in the order Util.Sort returns the key names,
	 * followed by Constants.CODE; the key names themselves are not hashed. For example, keys a and
	 * b with values "1" and "x" give MD5("1x" + CODE). Call it after every other add; an existing
	 * Sign entry would be hashed too.
	 */
	public void AddSignToParams(){
		String[] keyNames = new String[mKeys.size()];
		for(int i=0;i<keyNames.length;i++){
			keyNames[i] = mKeys.get(i);
		}
		String[] keys = Util.Sort(keyNames);
		StringBuffer strs = new StringBuffer();
		for (String key : keys) {
			String value = getValue(key);
			if(!StringUtil.isBlank(value)){
				strs.append(value);
			}
		}
		try {
			// Converts to bytes with the platform default charset and decodes them as UTF-8, which
			// round-trips because Android's default charset is UTF-8.
			String signSource = new String(strs
					.append(Constants.CODE).toString().getBytes(), "UTF-8");
			sign = Util.getMD5(signSource);
			add(KEY_SIGN, sign);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void clear() {
		mKeys.clear();
		mParameters.clear();
	}
	
	@Override
	public String toString(){
		// Lists only the key names, each followed by "---", e.g. "Format---SystemName---".
		String result = "";
		for(int i=0;i<mKeys.size();i++){
			result += mKeys.get(i)+"---";
		}
		return result;
	}
}
