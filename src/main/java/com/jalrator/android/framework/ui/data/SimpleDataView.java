/*
 * Drives one content view from a miner. load shows the loading view and calls refresh. refresh
 * asks fetchData for a miner whose observer ignores any miner but the latest. On arrival, the data
 * is extracted on the miner thread, then showData builds or reuses the content view on the main
 * thread and binds it. A failure over visible content is left to the framework's toast; otherwise
 * the loading view shows the error, and its retry calls load again.
 */
package com.jalrator.android.framework.ui.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.entity.BaseDataEntity;
import com.jalrator.android.framework.util.TaskUtil;

/**
 * Loads its data through the miner that fetchData returns, with the loading view in sight (its
 * error state retries), then builds the content view once and binds each result to it.
 */
public abstract class SimpleDataView<Data> extends FrameLayout {

    public interface LoadingViewCreator {
        LoadingView createLoadingView(Context context);
    }

    /**
     * Shared by every data view; the default creator is installed on first use.
     */
    public static LoadingViewCreator loadingViewCreator;

    protected View contentView;
    protected LoadingView loadingView;
    /**
     * Written on the miner thread in onDataArrived before showData posts the view work.
     */
    protected Data data;
    private DataView.OnDataListener<Data> dataListener;
    /**
     * The latest fetch; the result of an earlier one that arrives later is dropped.
     */
    private volatile DataMiner refreshMiner;

    public SimpleDataView(Context context) {
        this(context, null);
    }

    public SimpleDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // createLoadingView is overridable and runs inside this constructor, before any subclass
        // fields are initialised.
        loadingView = createLoadingView(context);
        loadingView.setRetryHandler(new DataRetryHandler() {
            @Override
            public void retry() {
                load();
            }
        });
        addView((View) loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static LoadingViewCreator createDefaultLoadingViewCreator() {
        return new LoadingViewCreator() {
            @Override
            public LoadingView createLoadingView(Context context) {
                return new DefaultLoadingView(context);
            }
        };
    }

    protected LoadingView createLoadingView(Context context) {
        if (loadingViewCreator == null) {
            loadingViewCreator = createDefaultLoadingViewCreator();
        }
        return loadingViewCreator.createLoadingView(context);
    }

    /**
     * Shows the loading view in place of the content and fetches the data.
     */
    public void load() {
        loadingView.showLoading();
        ((View) loadingView).setVisibility(VISIBLE);
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
        // onLoadStart fires only from load, not from a bare refresh.
        if (dataListener != null) {
            dataListener.onLoadStart();
        }
        refresh();
    }

    /**
     * Fetches the data again while the current content stays in sight. A null miner fetches
     * nothing.
     */
    public void refresh() {
        DataMiner miner = fetchData(new DataMiner.DataMinerObserver() {
            @Override
            public boolean onDataFailed(DataMiner miner, final DataMiner.DataMinerError error) {
                // A result from a superseded miner is swallowed, and returning true also
                // suppresses its toast.
                if (miner != refreshMiner) {
                    return true;
                }
                // Over shown content the error is left to the framework's toast.
                if (contentView != null && contentView.getVisibility() == VISIBLE) {
                    return false;
                }
                // Posted because this callback runs on the miner thread.
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setErrorState(error);
                        ((View) loadingView).setVisibility(VISIBLE);
                    }
                });
                return true;
            }

            @Override
            public void onDataArrived(DataMiner miner) {
                if (miner != refreshMiner) {
                    return;
                }
                // extractData runs here on the miner thread, so overrides such as the paged list's
                // must not touch views.
                data = extractData(miner);
                showData(data);
            }
        });
        // Set before start, so this miner's callbacks already find it current. A later refresh
        // replaces it, and a null miner clears it, so any earlier result is dropped.
        refreshMiner = miner;
        if (miner != null) {
            miner.start();
        }
    }

    /**
     * Runs on the miner's thread; the view work is posted to the main thread.
     */
    protected void showData(final Data data) {
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Created once and reused for every later result until refreshAdapter drops it.
                if (contentView == null) {
                    contentView = createView(getContext());
                    addView(contentView);
                }
                contentView.setVisibility(VISIBLE);
                ((View) loadingView).setVisibility(GONE);
                bindView(contentView, data);
                if (dataListener != null) {
                    dataListener.onDataLoaded(data);
                }
            }
        });
    }

    /**
     * A BaseDataEntity result is unwrapped to its response data.
     */
    protected Data extractData(DataMiner miner) {
        if (miner.getData() instanceof BaseDataEntity) {
            return (Data) ((BaseDataEntity) miner.getData()).getResponseData();
        }
        return (Data) miner.getData();
    }

    public Data getData() {
        return data;
    }

    /**
     * Drops the content view, so that the next data builds it again.
     */
    public void refreshAdapter() {
        // Nothing new is built until the next result reaches showData.
        if (contentView != null) {
            removeView(contentView);
            contentView = null;
        }
    }

    public void setOnDataListener(DataView.OnDataListener<Data> dataListener) {
        this.dataListener = dataListener;
    }

    protected abstract DataMiner fetchData(DataMiner.DataMinerObserver observer);

    protected abstract View createView(Context context);

    protected abstract void bindView(View view, Data data);
}
