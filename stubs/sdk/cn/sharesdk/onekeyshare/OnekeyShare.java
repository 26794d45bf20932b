/*
 * Stand-in for ShareSDK's one-key share panel (cn.sharesdk.onekeyshare), which no registry serves.
 * Sharing is a service that is not rebuilt here: show() reports an error to the callback, on the
 * main thread, as the SDK's callbacks reach the app.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {
	private final Platform.ShareParams params = new Platform.ShareParams();
	private PlatformActionListener callback;

	public void setTitle(String title) {
		params.setTitle(title);
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		params.setText(text);
	}

	public void setImagePath(String imagePath) {
	}

	public void setImageUrl(String imageUrl) {
		params.setImageUrl(imageUrl);
	}

	public void setUrl(String url) {
		params.setUrl(url);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/**
	 * No platform panel opens here, unlike the library; each show() shares straight to Wechat.
	 */
	public void show(Context context) {
		Platform platform = cn.sharesdk.framework.ShareSDK.getPlatform(context, Wechat.NAME);
		platform.setPlatformActionListener(callback);
		platform.share(params);
	}
}
