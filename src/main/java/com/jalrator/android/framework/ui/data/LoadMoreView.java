/*
 * Footer states for incremental loading: loading, error with retry, and end of data.
 */
package com.jalrator.android.framework.ui.data;

/**
 * 无限加载加载更多View
 */
public interface LoadMoreView {

    void showLoading();

    void showError();

    void showEnd();

    void setOnLoadMoreRetryHandler(DataRetryHandler retryHandler);
}
