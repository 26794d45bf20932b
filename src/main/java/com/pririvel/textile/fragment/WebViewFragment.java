/*
 * Hosts one web page for a tab. The TabBean in the arguments supplies the page address and title,
 * and initView prefixes relative addresses with the app host; every load then goes through
 * Util.getPublicParamsUrl. The WebViewClient switches the progress bar, the no-data layout and the
 * refresh spinner, and after each page it stores the page's mallchannel parameter in status.
 * onHiddenChanged compares status with the store's service channel to decide whether to reload.
 * EventBus events trigger reloads (ReloadBean) and push login details into the page
 * (UserInfoBean), and lifecycle callbacks start, pause and cancel the JavaScript interface's
 * timer.
 */
package com.pririvel.textile.fragment;

import com.jalrator.android.framework.util.StringUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.pririvel.textile.R;
import com.pririvel.textile.base.BaseApplication;
import com.pririvel.textile.base.BaseFragment;
import com.pririvel.textile.enties.ReloadBean;
import com.pririvel.textile.enties.TabBean;
import com.pririvel.textile.enties.UserInfoBean;
import com.pririvel.textile.service.NetworkService;
import com.pririvel.textile.utillities.IJavaScriptInterface;
import com.pririvel.textile.utillities.Util;
import com.pririvel.textile.widget.MySwipeRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewFragment extends BaseFragment {
	/**
	 * Argument keys: KEY_DATA holds the serialized TabBean and KEY_INDEX the tab position. Index 0
	 * shows no title bar, and indexes 3 and 4 get login-dependent refresh handling.
	 */
	public static final String KEY_DATA = "DATA";
	public static final String KEY_INDEX = "INDEX";
	ProgressBar mProgressBar;
	WebView mWebView;
	TabBean mBean;
	IJavaScriptInterface mJavascriptInterface;
	/**
	 * Channel the page was last loaded under. initView sets it from the store, each finished page
	 * replaces it with its mallchannel parameter, and isChannelChange compares against it.
	 */
	private String status;
	/**
	 * Absolute page address, reused by every reload path; it stays null when no TabBean was
	 * passed.
	 */
	private String url;
	private int index = 0;
	NetworkService mNetworkService;
	private MySwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Pull-to-refresh loads the tab's base address, not the current page, so any in-page
	 * navigation is dropped.
	 */
	private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			mWebView.loadUrl(Util.getPublicParamsUrl(getActivity(), url));
		}

	};
	private View mNoDataLayout;
	/**
	 * User read when the view is created and again each time the tab is shown; null means nobody
	 * is logged in.
	 */
	UserInfoBean user;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_webview, container, false);
		ShareSDK.initSDK(getActivity());
		user = BaseApplication.getInstance().getUserInfo();
		initView(view);
		return view;
	}

	private void initView(View view) {
		mSwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progress);
		mWebView = (WebView) view.findViewById(R.id.webView);
		mNoDataLayout = view.findViewById(R.id.noDataLayout);
		mNetworkService = NetworkService.getInstance(getActivity());

		webviewSetInit();
		// Baseline for isChannelChange until the first page finishes and replaces it with that
		// page's mallchannel value.
		status = getApp().getmStoreBean().getServiceChannel();
		mBean = (TabBean) getArguments().getSerializable(KEY_DATA);
		if (mBean!=null) {
			 index = getArguments().getInt(KEY_INDEX, 0);
			// Tabs other than the first show their own title bar. The bar colours are stored
			// without a leading '#', so one is prefixed before parsing.
			if (index!=0) {
				 View titleLayout = view.findViewById(R.id.titleLayout);
				 titleLayout.setBackgroundColor(Color.parseColor("#"+getApp().getBarBean().getNavbarcolor()));
				 titleLayout.setVisibility(View.VISIBLE);
				 view.findViewById(R.id.titleLine).setVisibility(View.VISIBLE);
				 TextView mTitle = (TextView) view.findViewById(R.id.title);
				 mTitle.setTextColor(Color.parseColor("#"+getApp().getBarBean().getNavbarfontcolor()));
				 mTitle.setText(mBean.getTabname());
			}
			url = mBean.getTaburl();
			if (!StringUtil.isBlank(url)) {
				// A relative address that Util.isHttpHeader rejects gets the host prefixed, e.g.
				// "mall.html" becomes getHost() + "mall.html"; other addresses are used unchanged.
				if (!Util.isHttpHeader(url)) {
					url = getApp().getHost()+url;
				}
				mWebView.loadUrl(Util.getPublicParamsUrl(getActivity(),url));
			}else{
				mNoDataLayout.setVisibility(View.VISIBLE);
			}
			mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
			// Tabs 3 and 4 cannot be pulled to refresh while nobody is logged in; onPageFinished
			// turns refresh back on once user is set.
			if ((index==3||index==4) && user == null) {
				mSwipeRefreshLayout.setEnabled(false);
			}
		}
	}

	private void webviewSetInit() {
		WebSettings set = mWebView.getSettings();
		// The page calls into IJavaScriptInterface under the name "control", and the app calls
		// page functions through Util.CallFunctionForName, so both directions need JavaScript.
		set.setJavaScriptEnabled(true);
		set.setBuiltInZoomControls(false);
		set.setDefaultTextEncodingName("UTF-8");
		set.setSavePassword(false);
		set.setSaveFormData(false);
		set.setNeedInitialFocus(true);
		set.setDomStorageEnabled(true);
		String appCachePath = getActivity().getApplicationContext()
				.getCacheDir().getAbsolutePath();
		set.setAppCachePath(appCachePath);
		set.setAllowFileAccess(true);
		set.setAppCacheEnabled(true);
		// Every load goes to the network rather than the HTTP cache.
		set.setCacheMode(WebSettings.LOAD_NO_CACHE);
		/** 加入js接口类,相当于将这个类加入到这个网页中，你可以把它理解成在body里加入一段js脚本 */
		mJavascriptInterface = new IJavaScriptInterface(getActivity(), mWebView);
		mWebView.addJavascriptInterface(mJavascriptInterface, "control");
		/** 辅助WebView处理Javascript的对话框、网站图标、网站标题以及页面加载进度等 */
		mWebView.setWebChromeClient(new WebChromeClient());
		/** mWebViewClient帮助WebView去处理一些页面控制和请求通知 */
		mWebView.setWebViewClient(mWebViewClient);
	}
	/**
	 * True until the first page finishes, so the page's "create" lifecycle call fires once per
	 * fragment instance, not on later loads.
	 */
	boolean isOncreate = true;

	@Override
	public void onResume() {
		super.onResume();
		// The interface timer runs only while the fragment is resumed and visible: onStop and
		// hiding pause it, and onDestroy cancels it.
		if (mJavascriptInterface != null) {
			mJavascriptInterface.startTimer();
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

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			if (mJavascriptInterface != null)
				mJavascriptInterface.pauseTimer();
		} else {
			if (mJavascriptInterface != null)
				mJavascriptInterface.startTimer();
			// If the store's channel changed while the tab was hidden, the base address is
			// reloaded. isChannelChange also stores the new channel, so this happens once per
			// change.
			if (isChannelChange(status)) {
				mWebView.loadUrl(Util.getPublicParamsUrl(getActivity(), url));
			}
			// Tells the page it is about to be shown again.
			if (mWebView != null)
				Util.CallFunctionForName(mWebView, "pageViewLifeCycle", "willappear");
			
			// Login may have changed while the tab was hidden. Refresh is only disabled here;
			// turning it back on is left to onPageFinished.
			user = BaseApplication.getInstance().getUserInfo();
			if ((index==3||index==4) && user == null) {
				mSwipeRefreshLayout.setEnabled(false);
			}
		}
	}
	
	/**
	 * Returns true and updates status when the store's channel differs from old. For example, old
	 * "a" with store "b" gives true and status "b". old must be non-null, because equals is called
	 * on it.
	 */
	private boolean isChannelChange(String old) {
		String now = getApp().getmStoreBean().getServiceChannel();
		if (!old.equals(now)) {
			status = getApp().getmStoreBean().getServiceChannel();
			return true;
		}
		return false;
	}

	private WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mProgressBar.setVisibility(View.GONE);
			mSwipeRefreshLayout.setRefreshing(false);
			if (isOncreate) {
				Util.CallFunctionForName(mWebView, "pageViewLifeCycle", "create");
			}
			isOncreate = false;
			// The page's own mallchannel becomes the baseline, so a later store change is measured
			// against what the page actually showed.
			status = Util.queryParameterByUrl(url, "mallchannel");
			// Turns refresh back on for tabs 3 and 4 once a user is known.
			if (user!=null&&!mSwipeRefreshLayout.isEnabled()) {
				mSwipeRefreshLayout.setEnabled(true);
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			// Runs for every resource the page loads, so the page is told repeatedly that it is
			// inside the Android app.
			Util.CallFunctionForName(mWebView, "setIsFromApp", "androidapp");
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			mNoDataLayout.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
		}
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			super.onReceivedSslError(view, handler, error);
			 // Any certificate error cancels the load and shows the no-data layout instead.
			 handler.cancel();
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
			// Always returns true, so the WebView never follows a link by itself;
			// Util.shouldOverrideUrl decides what each link does.
			Util.shouldOverrideUrl(view,url);
			return true;
		}
	};

	/**
	 * A ReloadBean naming a WebView applies only when it is this fragment's WebView; one with no
	 * WebView reloads this fragment regardless.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void reload(ReloadBean status) {
		if (mWebView==null||status==null) {
			return;
		}
		if (status.getWebView() != null) {
			if (mWebView == status.getWebView()) {
				reloadPage(status);
			}
		}else{
			reloadPage(status);
		}
		
	}

	public void reloadPage(ReloadBean status) {
		// -1 clears history and loads the base address, 0 loads the base address and keeps
		// history, and 1 reloads the current page; any other value does nothing.
		if (status != null && status.getReloadStatus()==-1) {
			mWebView.clearHistory();
			mWebView.loadUrl(Util.getPublicParamsUrl(getActivity(), url));
		}
		else if (status != null && status.getReloadStatus()==0) {
			mWebView.loadUrl(Util.getPublicParamsUrl(getActivity(), url));
		} else if (status != null && status.getReloadStatus()==1) {
			mWebView.reload();
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addCookie(UserInfoBean user) {
		if (user == null||mWebView==null) {
			return;
		}
		// When both key and user id are present, they are handed to the page as cookies; tabs 3
		// and 4 then step back one page if they can, and other tabs reload. Otherwise both cookies
		// are set to empty strings and the page reloads.
		if (!StringUtil.isBlank(user.getKey())&&!StringUtil.isBlank(user.getUserid())) {
			Util.CallFunctionForName(mWebView, "addcookie",
					"username", user.getUserid());
			Util.CallFunctionForName(mWebView, "addcookie",
					"key", user.getKey() );
			if (index==3||index==4) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}
			}else{
				mWebView.reload();
			}
		}else{
			Util.CallFunctionForName(mWebView, "addcookie",
					"username", "");
			Util.CallFunctionForName(mWebView, "addcookie",
					"key", "" );
			mWebView.reload();
		}
	}
}
