/*
 * Contract for a view that shows loading or an error for a DataMiner load and forwards retry
 * requests to a handler.
 */
package com.jalrator.android.framework.ui.data;

import com.jalrator.android.framework.data.DataMiner;

/**
 * 数据加载View
 */
public interface LoadingView {

    void showLoading();

    void setErrorState(DataMiner.DataMinerError error);

    void setRetryHandler(DataRetryHandler retryHandler);

}
