/*
 * Shows one web page in a WebView under a title bar colored from the application's bar bean. The
 * page address and title arrive in the intent as a map of ExtraBean entries. A relative address
 * gets the application's host in front, and Util.getPublicParamsUrl adds common parameters before
 * loading. The WebView client toggles an empty-state layout around loads and errors and calls
 * JavaScript functions to report lifecycle events. The "control" interface's timer follows the
 * activity lifecycle, and EventBus subscribers reload the page or push login details into it.
 */
package com.pririvel.textile.activities;

import com.jalrator.android.framework.util.StringUtil;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.pririvel.textile.R;
import com.pririvel.textile.base.BaseActivity;
import com.pririvel.textile.base.BaseApplication;
import com.pririvel.textile.enties.ExtraBean;
import com.pririvel.textile.enties.NavbarBean;
import com.pririvel.textile.enties.ReloadBean;
import com.pririvel.textile.enties.UserInfoBean;
import com.pririvel.textile.utillities.IJavaScriptInterface;
import com.pririvel.textile.utillities.Util;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	ProgressBar mProgressBar;
	UserInfoBean user;
	private WebView mWebView;
	/**
	 * The page address is kept after loading so reloadPage can load it again with fresh common
	 * parameters.
	 */
	String url = "";
	/**
	 * Keys in the intent map for the page title and the page address.
	 */
	final String KEY_PTITLE = "ptitle";
	final String KEY_PHTML5URL = "phtml5url";
	private View mNoDataLayout;
	private TextView mTtile;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		ShareSDK.initSDK(this);
		user = BaseApplication.getInstance().getUserInfo();
		initView();

	}

	/**
	 * 初始化视图
	 * */
	private void initView() {
		NavbarBean bean = getApp().getBarBean();
		View mHome = findViewById(R.id.go_home);
		// The home button is shown only when the task holds more than two activities; otherwise it
		// keeps the visibility set in the layout.
		if (getTaskInfoSize() > 2) {
			mHome.setVisibility(View.VISIBLE);
		}
		mHome.setOnClickListener(this);

		ImageView back = (ImageView) findViewById(R.id.back);
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		findViewById(R.id.titleLayout).setBackgroundColor(
				Color.parseColor("#" + bean.getNavbarcolor()));
		mTtile = (TextView) findViewById(R.id.title);
		mTtile.setTextColor(Color.parseColor("#" + bean.getNavbarfontcolor()));
		Glide.with(this).load(bean.getNavbarbackicon()).into(back);
		mWebView = (WebView) findViewById(R.id.webView);
		mNoDataLayout = findViewById(R.id.noDataLayout);
		findViewById(R.id.back).setOnClickListener(this);
		webviewSetInit();
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			// The map under ExtraBean.KYE_BEANS is cast without checks. A missing or blank title
			// leaves the title from the layout.
			@SuppressWarnings("unchecked")
			HashMap<String, ExtraBean> map = (HashMap<String, ExtraBean>) mBundle
					.getSerializable(ExtraBean.KYE_BEANS);
			if (map != null) {
				if (map.containsKey(KEY_PTITLE)) {
					ExtraBean extraBean = map.get(KEY_PTITLE);
					if (extraBean != null
							&& !StringUtil.isBlank(extraBean.getValue())) {
						mTtile.setText(extraBean.getValue());
					}
				}
				if (map.containsKey(KEY_PHTML5URL)) {
					ExtraBean extraBean = map.get(KEY_PHTML5URL);
					if (extraBean != null) {
						url = map.get(KEY_PHTML5URL).getValue();
					}
				}
			}
			if (!StringUtil.isBlank(url)) {
				// A relative address is joined to the application's saved host by plain
				// concatenation, so any separator must already be on one side.
				if (!Util.isHttpHeader(url)) {
					url = getApp().getHost() + url;
				}
				url = Util.getPublicParamsUrl(this, url);

				mWebView.loadUrl(url);

			}
		}

	}

	/*
	 * 当前任务栈中的Activity数量
	 * */
	public int getTaskInfoSize() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
		// Asks for the single most recent task and returns its activity count, or 0 when there is
		// no task list.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		return runningTaskInfos != null ? runningTaskInfos.get(0).numActivities
				: 0;
	}

	/**
	 * webview 设置
	 * */

	private void webviewSetInit() {
		WebSettings set = mWebView.getSettings();
		set.setJavaScriptEnabled(true);
		set.setBuiltInZoomControls(false);
		set.setDefaultTextEncodingName("UTF-8");
		set.setDomStorageEnabled(true);
		String appCachePath = getApplicationContext().getCacheDir()
				.getAbsolutePath();
		set.setAppCachePath(appCachePath);
		set.setAllowFileAccess(false); // 不允许访问文件数据
		set.setAppCacheEnabled(true);
		// Pages are always fetched from the network, even though DOM storage and the app cache are
		// enabled.
		set.setCacheMode(WebSettings.LOAD_NO_CACHE);

		mJavascriptInterface = new IJavaScriptInterface(this, mWebView);
		// The interface is exposed to page scripts as the global object "control" and kept in a
		// field so the lifecycle methods can drive its timer.
		mWebView.addJavascriptInterface(mJavascriptInterface, "control");
		mWebView.setWebViewClient(mWebViewClient);
		mWebView.setWebChromeClient(new WebChromeClient());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title bar's back button walks the WebView history first and closes the activity only
		// when there is no history left.
		case R.id.back:
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.go_home:
			Intent mIntent = new Intent(this, MainActivity.class);
			// CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity in the task and
			// removes the activities above it, instead of stacking a new one.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(mIntent);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack(); // 返回WebView 的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mProgressBar.setVisibility(View.GONE);
			// The "create" lifecycle call reaches the page only after the first finished load,
			// because isOncreate is cleared right after it.
			if (isOncreate) {
				Util.CallFunctionForName(mWebView, "pageViewLifeCycle",
						"create");
			}
			isOncreate = false;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			// Called on every resource load, so the page receives the flag many times per page.
			super.onLoadResource(view, url);
			// 通知页面当前运行在APP中
			Util.CallFunctionForName(mWebView, "setIsFromApp", "androidapp");
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Hidden at each page start so the error view from an earlier load does not cover the
			// new one.
			mNoDataLayout.setVisibility(View.GONE);
		}

		/*
		 * SSL错误时取消加载并显示无数据页面
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// The default handling cancels the load, and the empty-state layout is then shown.
			super.onReceivedSslError(view, handler, error);
			mNoDataLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			mNoDataLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Util.shouldOverrideUrl(view, url);
			// Every navigation goes to Util.shouldOverrideUrl, and returning true stops the
			// WebView from loading the address itself.
			return true;
		}

	};
	boolean isOncreate = true;
	IJavaScriptInterface mJavascriptInterface;

	@Override
	public void onResume() {
		super.onResume();
		if (mJavascriptInterface != null) {
			// The timer starts on resume, pauses on stop and is cancelled on destroy.
			mJavascriptInterface.startTimer();
		}
		// The user is read again on every resume. The "willappear" call may reach the page before
		// its first load finishes.
		user = BaseApplication.getInstance().getUserInfo();
		if (mWebView != null) {
			Util.CallFunctionForName(mWebView, "pageViewLifeCycle", "willappear");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mJavascriptInterface != null) {
			mJavascriptInterface.cancelTimer();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mJavascriptInterface != null) {
			mJavascriptInterface.pauseTimer();
		}
	}

	// 收到重新加载事件时，重新加载自己
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void reload(ReloadBean status) {
		// An event that names a WebView reloads only the matching one; an event with no WebView
		// reloads every receiving instance.
		if (mWebView != null && status != null) {
			if (status.getWebView() != null) {
				if (mWebView == status.getWebView()) {
					reloadPage(status);
				}
			} else {
				reloadPage(status);
			}
		}
	}

	public void reloadPage(ReloadBean status) {
		// Status -1 clears history and loads the stored address with fresh parameters, 0 loads it
		// again and keeps history, and 1 only reloads the current page; other values do nothing.
		if (status != null && status.getReloadStatus() == -1) {
			//清除之前的历史回退列表，并重新load页面
			mWebView.clearHistory();
			mWebView.loadUrl(Util.getPublicParamsUrl(this, url));
		} else if (status != null && status.getReloadStatus() == 0) {
			//如果只是load页面
			mWebView.loadUrl(Util.getPublicParamsUrl(this, url));
		} else if (status != null && status.getReloadStatus() == 1) {
			// 只是调用H5端的页面刷新事件
			mWebView.reload();
		}
	}

	// 接收 到登录消息
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addCookie(UserInfoBean user) {
		if (user != null && mWebView != null) {
			// When both key and user id are present, each is passed to the page's addcookie
			// function and the WebView steps back one page; otherwise both are sent as empty
			// values and the page is reloaded.
			if (!StringUtil.isBlank(user.getKey()) && !StringUtil.isBlank(user.getUserid())) {
				Util.CallFunctionForName(mWebView, "addcookie", "username", user.getUserid());
				Util.CallFunctionForName(mWebView, "addcookie", "key", user.getKey());
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}
			} else {
				Util.CallFunctionForName(mWebView, "addcookie", "username", "");
				Util.CallFunctionForName(mWebView, "addcookie", "key", "");
				mWebView.reload();
			}
		}
	}
}
