/*
 * FragmentActivity base whose getApp casts the application to BaseApplication.
 */
package com.pririvel.textile.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the web shell's fragment hosts.
 */
public class BaseFragmentActivity extends FragmentActivity {

	public BaseApplication getApp() {
		return (BaseApplication) getApplication();
	}
}
