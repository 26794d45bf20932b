/*
 * Builds POST parameter maps for the shop API. Each method creates a RequestParameters, which
 * already carries device and store fields, then adds the act/op pair that selects the server
 * action plus any extra fields, and returns the builder's live map. getTextileUrl gives the
 * endpoint these maps are sent to.
 */
package com.pririvel.textile.service;

import android.content.Context;

import com.pririvel.textile.base.BaseApplication;
import com.pririvel.textile.utillities.Config;
import com.pririvel.textile.utillities.Constants;

import java.util.HashMap;

public class NetworkService {
	/**
	 * Shared by all instances and passed to every RequestParameters built here; each getInstance
	 * call replaces it.
	 */
	private static Context context;
	private static NetworkService instance;
	public static String URL_TEXTILE = Config.DEBUG ? "http://172.16.60.100:8080/phpweb/33hao/mobile/index.php"
			: "http://www.shop.example/mobile/index.php";
	private NetworkService(Context context) {

	}

	/**
	 * Each call stores c and returns a new instance instead of reusing the previous one.
	 */
	public static NetworkService getInstance(Context c) {
		context = c;
		instance = new NetworkService(c);
		return instance;
	}

	/**
	 * The PHP API on the current host (BaseApplication's "Host" setting, Constants.Header until the
	 * server's apphost is saved).
	 */
	public String getTextileUrl() {
		return BaseApplication.getInstance().getHost() + Constants.Footer;
	}

	public HashMap<String, String> getData(String act, String op) {
		RequestParameters params = new RequestParameters(context);
		params.add("act", act);
		params.add("op", op);
		// Returns the builder's own map, not a copy. Because add skips blank strings, a null or
		// empty act or op is simply left out.
		return params.mParameters;
	}
	public HashMap<String, String> getData(String act, String op,HashMap<String,String> map) {
		RequestParameters params = new RequestParameters(context);
		params.add("act", act);
		params.add("op", op);
		// Extra entries go in after act and op, so a map key "act" or "op" replaces them; blank
		// values are dropped.
		if (map!=null) {
			for (String key : map.keySet()) {
				String value = map.get(key);
				params.add(key, value);
			}
		}
		
		return params.mParameters;
	}

	public HashMap<String, String> getGoodsDetailData(String act, String op,
			String id) {
		RequestParameters params = new RequestParameters(context);
		params.add("act", act);
		params.add("op", op);
		params.add("goods_id", id);
		return params.mParameters;
	}

	/**
	 * Parameters for act=login and op=fastlogin; a blank client, userid or token is omitted from
	 * the map.
	 */
	public HashMap<String, String> login(String client, String userid,
			String token) {
		RequestParameters params = new RequestParameters(context);
		params.add("act", "login");
		params.add("op", "fastlogin");
		params.add("client", client);
		params.add("userid", userid);
		params.add("token", token);
		return params.mParameters;
	}

}
