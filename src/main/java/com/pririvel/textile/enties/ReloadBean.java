/*
 * Pairs a reload status number with an optional WebView; the status comes from the constructor and
 * can be changed later.
 */
package com.pririvel.textile.enties;

import android.webkit.WebView;

import com.pririvel.textile.base.BaseBean;

public class ReloadBean extends BaseBean {
	/**
	 * The 0 initializer is always overwritten, because the only constructor assigns its bigReload
	 * argument.
	 */
	private int reloadStatus = 0;
	private WebView webView;

	public ReloadBean(int bigReload) {
		super();
		this.reloadStatus = bigReload;
	}

	public int getReloadStatus() {
		return reloadStatus;
	}

	public void setReloadStatus(int reloadStatus) {
		this.reloadStatus = reloadStatus;
	}

	public WebView getWebView() {
		return webView;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

}
