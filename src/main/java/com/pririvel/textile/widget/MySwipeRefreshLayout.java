/*
 * Adds no behaviour to SwipeRefreshLayout. It has only the two-argument constructor, so it is
 * meant to be inflated from layout XML.
 */
package com.pririvel.textile.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh container of the web tabs.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
