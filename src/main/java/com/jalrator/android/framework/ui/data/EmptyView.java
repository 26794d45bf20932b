/*
 * Callback that DefaultLoadingView calls each time its empty-state view, when it implements this,
 * is shown.
 */
package com.jalrator.android.framework.ui.data;

/**
 * 加载内容为空
 */
public interface EmptyView {
    void onShow();
}
