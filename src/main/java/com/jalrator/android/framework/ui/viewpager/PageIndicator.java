package com.jalrator.android.framework.ui.viewpager;

import android.support.v4.view.ViewPager;

/**
 * An interface which extends {@link OnPageChangeListener}. It allows the
 * implementation to be notified when either the pages have been changed, or
 * when the page scroll position has changed.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
