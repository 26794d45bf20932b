/*
 * Fragment base that registers with EventBus in onCreate only if some public method carries
 * @Subscribe, and unregisters in onDestroy.
 */
package com.pririvel.textile.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of the web shell's fragments: the application, and EventBus registration for the
 * fragments that subscribe to events.
 */
public class BaseFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (hasSubscriber(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public BaseApplication getApp() {
		// Reads the application's static instance instead of going through the activity, so it
		// does not need the fragment to be attached.
		return BaseApplication.getInstance();
	}

	/** EventBus refuses to register an object without @Subscribe methods. */
	static boolean hasSubscriber(Object subscriber) {
		// getMethods lists only public methods, inherited ones included, so a non-public
		// @Subscribe method is not counted.
		for (Method method : subscriber.getClass().getMethods()) {
			if (method.isAnnotationPresent(Subscribe.class)) {
				return true;
			}
		}
		return false;
	}
}
