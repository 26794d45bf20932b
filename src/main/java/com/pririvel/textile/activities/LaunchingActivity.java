/*
 * Shows the launch layout for 1.5 seconds, then fetches the app configuration and routes the user
 * from it. The delayed handler message runs initData, which queues a request built from the
 * "appapi"/"getappconfig" parameters on the application's request queue. On success the "datas"
 * object becomes a NavbarBean, which is stored on the application and passed to JumpPage. On
 * failure a toast shows the server message, or a default text when that message is blank.
 */
package com.pririvel.textile.activities;

import com.jalrator.android.framework.util.StringUtil;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.pririvel.textile.R;
import com.pririvel.textile.base.BaseActivity;
import com.pririvel.textile.enties.NavbarBean;
import com.pririvel.textile.service.NetworkService;
import com.pririvel.textile.service.NormalPostRequest;
import com.pririvel.textile.utillities.NormalResponse;
import com.jalrator.textile.common.setting.SettingManager;
import com.pririvel.textile.utillities.Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchingActivity extends BaseActivity {
	NetworkService mNetworkService;
	public static final String KEY_CHANNEL = "SERVICE_CHANNEL";
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			initData();
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launching);

		// The 1500 ms delay keeps the launch layout visible before the request starts;
		// handleMessage does not check the message code, so any message runs initData.
		mHandler.sendEmptyMessageDelayed(0, 1500);
	}

	/**
	 * 获取app数据
	 * */
	void initData() {
		mNetworkService = NetworkService.getInstance(this);
		final HashMap<String, String> params = mNetworkService.getData(
				"appapi", "getappconfig");
		String url = Util.setRequestParams(mNetworkService.getTextileUrl(),
				params);

		NormalPostRequest normalPostRequest = new NormalPostRequest(
				0,
				url,
				new NormalResponse(this, new NormalResponse.IResponseListener() {
					@Override
					public void Success(JSONObject response) {
						if (response != null) {
							JSONObject jsonObject = response
									.optJSONObject("datas");
							if (jsonObject != null) {
								NavbarBean navbarBean = JSON.parseObject(
										jsonObject.toString(), NavbarBean.class);

								// The host and bar bean are stored on the application before
								// JumpPage runs, so screens opened from it can read them there.
								getApp().saveHost(navbarBean.getApphost());
								getApp().setBarBean(navbarBean);
								JumpPage(navbarBean);
							}
						}
					}

					@Override
					public void Fail(int code, String msg) {
						if (StringUtil.isBlank(msg)) {
							msg = getResources().getString(R.string.msg_error);
						}
						ShowToast(msg);
					}
				}), params);

		getApp().getQueue().add(normalPostRequest);
	}

	private void JumpPage(NavbarBean navbarBean) {

		String service_channel = "";
		// 从服务器返回数据中获取service_channel判断，无效时从缓存中获取
		if (!StringUtil.isBlank(navbarBean.getStoreinfo())) {
			try {
				JSONObject jsonObject = new JSONObject(
						navbarBean.getStoreinfo());
				if (jsonObject != null) {
					service_channel = jsonObject.optString("service_channel",
							"");
					// Blank, "0" and "1,2" count as undecided. For example, if the server sends
					// "1,2", the cached channel is used; if it sends "2", that value replaces the
					// cache.
					if (StringUtil.isBlank(service_channel)
							|| service_channel.equals("0")
							|| service_channel.equals("1,2")) {
						// 从缓存中获取本次APP使用过的类型
						service_channel = SettingManager.getStringOrDefault(KEY_CHANNEL, "");
					} else {
						// 保存服务器返回的数据
						SettingManager.putString(KEY_CHANNEL,
								service_channel);
					}
				}
				// Reached only when the store info parses; a JSONException skips it and leaves
				// service_channel empty, which sends the user to the chooser below.
				getApp().getmStoreBean().setServiceChannel(service_channel);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The same three undecided values, which may now come from the cache, open
		// ChooseTypeActivity. Only the MainActivity path finishes this activity.
		if (StringUtil.isBlank(service_channel) || service_channel.equals("0")
				|| service_channel.equals("1,2")) {
			ChooseTypeActivity.openActivity(this);
		} else {
			Intent mIntent = new Intent(this, MainActivity.class);
			mIntent.putExtra(MainActivity.KEY_DATA, navbarBean);
			startActivity(mIntent);
			finish();
		}
	}

}
