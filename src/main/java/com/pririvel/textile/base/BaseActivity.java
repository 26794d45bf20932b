/*
 * FragmentActivity base that joins EventBus on create only when the class has a public @Subscribe
 * method, leaves it on destroy, and adds getApp and a short toast.
 */
package com.pririvel.textile.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the web shell's screens: the application, a toast, and EventBus registration for the
 * screens that subscribe to events.
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (BaseFragment.hasSubscriber(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public BaseApplication getApp() {
		// Throws ClassCastException if the application class does not extend BaseApplication.
		return (BaseApplication) getApplication();
	}

	public void ShowToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
