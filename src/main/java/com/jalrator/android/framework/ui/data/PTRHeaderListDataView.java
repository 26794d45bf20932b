/*
 * Pull-to-refresh list that keeps a second loading view of its own for its header part, separate
 * from the list's. Subclasses give the header count and may override the hooks that return -1 by
 * default. The refresh strategy accepts only 0 or 1.
 */
package com.jalrator.android.framework.ui.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.jalrator.android.framework.data.DataMiner;

/**
 * 下拉Header列表View
 */
public abstract class PTRHeaderListDataView<Data> extends PTRListDataView<Data> {

    private int       refreshStrategy = 0;
    private boolean   headerLoaded    = false;
    private boolean   fetchPending    = false;
    private LoadingView loadingView;

    public PTRHeaderListDataView(Context context) {
        this(context, null);
    }

    public PTRHeaderListDataView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Built through createHeaderLoadingView, which by default uses the same creator as the
        // list's loading view. Its retry reloads with FetchType.FailThenStale.
        loadingView = createHeaderLoadingView(context);
        loadingView.setRetryHandler(new DataRetryHandler() {
            @Override
            public void retry() {
                loadData(DataMiner.FetchType.FailThenStale);
            }
        });

        // A loading view with no layout params gets RecyclerView params filling both directions.
        if (((View) loadingView).getLayoutParams() == null) {
            ((View) loadingView).setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        }
    }

    public void setRefreshStrategy(int refreshStrategy) {
        // Any other value throws IllegalArgumentException before the field changes.
        if (refreshStrategy != 0 && refreshStrategy != 1) {
            throw new IllegalArgumentException("\u8bf7\u53c2\u8003src");
        }
        this.refreshStrategy = refreshStrategy;
    }

    protected int getStickHeader() {
        return -1;
    }

    protected LoadingView createHeaderLoadingView(Context context) {
        return createLoadingView(context);
    }

    protected abstract int getHeaderCount();

    protected int getListRefreshDataMinerDependOn() {
        return -1;
    }

}
