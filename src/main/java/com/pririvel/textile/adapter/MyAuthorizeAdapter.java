/*
 * Customizes the ShareSDK authorization screen: after the base setup it hides the ShareSDK logo
 * and labels the title bar's right button with the app name.
 */
package com.pririvel.textile.adapter;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import com.pririvel.textile.R;

public class MyAuthorizeAdapter extends AuthorizeAdapter {
	@Override
	public void onCreate() {
		super.onCreate();
		hideShareSDKLogo();

		TitleLayout tl = getTitleLayout();
		tl.getBtnRight().setText(R.string.app_name);
	}
}
