/*
 * Single callback asked to load again after a failure; DefaultLoadingView and DefaultLoadMoreView
 * call it on a tap.
 */
package com.jalrator.android.framework.ui.data;

/**
 * 加载数据失败重试
 */
public interface DataRetryHandler {

    void retry();
}
