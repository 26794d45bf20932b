/*
 * Loading view that also has an empty state, plus a flag for allowing pull-to-refresh while empty.
 */
package com.jalrator.android.framework.ui.data;

public interface ListLoadingView extends LoadingView {

    void showEmpty();

    void setCanPTRWhenEmpty(boolean canPTRWhenEmpty);
}
