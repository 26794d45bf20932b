/*
 * Sends in-app payment requests through the payment SDK's IWXAPI, set up with the current store's
 * app id. getInstance must be called before IsWXAppInstalled or WXPay, because it loads the store
 * bean and creates the api that both methods use. WXPay fills a PayReq from the server's JSON
 * fields and the store's app id and partner id.
 */
package com.pririvel.textile.utillities;

import android.content.Context;
import android.webkit.WebView;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pririvel.textile.base.BaseApplication;
import com.pririvel.textile.enties.StoreBean;

import org.json.JSONObject;

public class WXPayManager {
	private static IWXAPI api;
	public static WebView mWebView;

	public static WebView getmWebView() {
		return mWebView;
	}

	public static void setmWebView(WebView mWebView) {
		WXPayManager.mWebView = mWebView;
	}

	static StoreBean bean;
	public static int type;
	public static int OrderId;
	public static WXPayManager instance = new WXPayManager();

	private WXPayManager() {

	}

	public static WXPayManager getInstance(Context context) {

		// Every call re-reads the store bean and creates a new api, so a store change is picked up
		// on the next call.
		bean = BaseApplication.getInstance().getmStoreBean();
		api = WXAPIFactory.createWXAPI(context, bean.getTencentWXAppID());
		return instance;
	}

	public boolean IsWXAppInstalled() {
		// True only when the app is installed and reports an API level of at least
		// PAY_SUPPORTED_SDK_INT.
		return api.isWXAppInstalled()&&api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
	}

	/**
	 * Keys missing from data become empty strings through optString.
	 */
	public void WXPay(JSONObject data) {
		String PrepayId = data.optString("PrepayId");
		String NonceStr = data.optString("NonceStr");
		String TimeStamp = data.optString("TimeStamp");
		data.optString("Package");
		String AppSignature = data.optString("AppSignature");
		PayReq req = new PayReq();
		req.appId = bean.getTencentWXAppID();
		req.partnerId = bean.getWxpaypartnerid();
		req.prepayId = PrepayId;
		req.nonceStr = NonceStr;
		req.timeStamp = TimeStamp;
		req.packageValue = "Sign=WXPay";
		req.sign = AppSignature;
		// sendReq only dispatches the request; the payment result is not returned here.
		api.sendReq(req);
	}

}
