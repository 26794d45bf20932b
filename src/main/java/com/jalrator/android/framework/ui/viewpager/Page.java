/*
 * Lifecycle callbacks ZViewPager sends to page views on selection changes.
 */
package com.jalrator.android.framework.ui.viewpager;

public interface Page {
    void initPage();

    void onPageShow();

    void onPageHide();
}
