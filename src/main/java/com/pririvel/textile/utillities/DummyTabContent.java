/*
 * Hands TabHost a fresh, empty View for every tag, built on the context given at construction, so
 * each tab has content without drawing anything itself.
 */
package com.pririvel.textile.utillities;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Empty tab content: the tabs' pages are fragments placed beside the TabHost's content.
 */
public class DummyTabContent implements TabHost.TabContentFactory {
	private final Context context;

	public DummyTabContent(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		return new View(context);
	}
}
