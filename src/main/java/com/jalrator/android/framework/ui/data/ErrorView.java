/*
 * Lets an error-state view render a DataMinerError itself, instead of DefaultLoadingView filling
 * its text1 field.
 */
package com.jalrator.android.framework.ui.data;

import com.jalrator.android.framework.data.DataMiner;

/**
 * 错误信息展示
 */
public interface ErrorView {

    void showError(DataMiner.DataMinerError error);
}
