/*
 * Stand-in for ShareSDK's Platform: no sign-in or share service is reachable, so every request
 * ends in onError, posted to the main thread as the SDK's callbacks reach the app.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;
	public static final int SHARE_WEBPAGE = 4;

	/** What a share carries: the fields ShareUtil sets. */
	public static class ShareParams {
		private String title;
		private String url;
		private String text;
		private String imageUrl;
		private int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disabled) {
	}

	public void showUser(String account) {
		fail(ACTION_USER_INFOR, " sign-in is not available in this build");
	}

	public void share(ShareParams params) {
		fail(ACTION_SHARE, " sharing is not available in this build");
	}

	private void fail(final int action, final String what) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(Platform.this, action, new IllegalStateException(name + what));
			}
		});
	}

	/**
	 * The db's token and user id stay in place here, unlike ShareSDK, whose removeAccount clears
	 * the platform's stored account.
	 */
	public void removeAccount() {
	}
}
