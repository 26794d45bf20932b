/*
 * Pull-to-refresh wrapper around a private SimpleDataView that does the loading, the loading-state
 * display and the binding, forwarding each step to the abstract methods here. A pull is allowed
 * only after data has arrived and while refresh is enabled. A pull notifies the refresh listener
 * and then refreshes through the inner view. Every fetch goes through an observer wrapper that
 * ends the pull animation on the main thread and marks data as loaded before passing the result
 * on.
 */
package com.jalrator.android.framework.ui.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.entity.BaseDataEntity;
import com.jalrator.android.framework.util.TaskUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class PTRDataView<Data> extends PTRContainer implements DataView<Data> {

    private InternalDataView             dataView;
    private OnRefreshListener            refreshListener;
    /**
     * Set by the observer wrapper when data arrives and cleared by reload; checkCanDoRefresh reads
     * it to gate pulling.
     */
    private boolean                      dataLoaded    = false;
    private boolean                      refreshEnable = true;

    public PTRDataView(final Context context) {
        this(context,null);
    }

    public PTRDataView(final Context context, AttributeSet attrs) {
        super(context,attrs);
        PTRConfig.applyDefaults(this);
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is refused while refresh is disabled or before any data has arrived.
                if (!refreshEnable || !dataLoaded) {
                    return false;
                }
                // The pull check uses the inner content view when one exists, so a list that can
                // still scroll up is not refreshed.
                View dataViewItem = getRefreshTarget(content);
                if (dataViewItem == null) {
                    return false;
                }
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, dataViewItem, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (refreshListener != null) {
                    // The listener gets the inner SimpleDataView, then the inner view fetches
                    // again. The pull animation ends when the wrapped observer sees either success
                    // or failure.
                    refreshListener.onRefresh(dataView);
                }
                dataView.refresh();
            }
        });

        this.dataView = new InternalDataView(context, null);
        // -1, -1 is MATCH_PARENT in both directions, so the inner view fills the frame as its
        // content child.
        this.addView(dataView, -1, -1);
        // Run directly because the child was added in code rather than inflated, so the frame can
        // take its header and content from its children.
        onFinishInflate();
    }

    public Data getData() {
        return this.dataView.getData();
    }

    public void setOnDataListener(DataView.OnDataListener<Data> dataListener) {
        this.dataView.setOnDataListener(dataListener);
    }

    protected LoadingView createLoadingView(Context context) {
        // The creator is a static field of SimpleDataView, shared by all instances. It is filled
        // with the default on first use.
        if (SimpleDataView.loadingViewCreator == null) {
            SimpleDataView.loadingViewCreator = SimpleDataView.createDefaultLoadingViewCreator();
        }
        return SimpleDataView.loadingViewCreator.createLoadingView(context);
    }

    public void setRefreshEnable(boolean enable) {
        this.refreshEnable = enable;
    }

    protected View getRefreshTarget(View content) {
        // Before the inner view has built its content, the frame's own content view is tested
        // instead.
        return dataView.contentView != null ? dataView.contentView : content;
    }


    private class InternalDataView extends SimpleDataView<Data> {

        public InternalDataView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected DataMiner fetchData(DataMiner.DataMinerObserver observer) {
            // Each fetch is wrapped, so ending the pull and setting dataLoaded happen here
            // whatever the subclass's fetch does.
            return PTRDataView.this.fetchData(new ObserverWrapper(observer));
        }

        @Override
        protected View createView(Context context) {
            return PTRDataView.this.createView(context);
        }

        @Override
        protected void bindView(View view, Data data) {
            PTRDataView.this.bindView(view, data);
        }

        @Override
        protected LoadingView createLoadingView(Context context) {
            return PTRDataView.this.createLoadingView(context);
        }

        @Override
        protected Data extractData(DataMiner fetcher) {
            return PTRDataView.this.extractData(fetcher);
        }
    }

    public void reload() {
        // Clearing dataLoaded first keeps pulling off until this full load succeeds.
        dataLoaded = false;
        dataView.load();
    }

    /**
     * Fetches the data again while the current content stays in sight.
     */
    public void refresh() {
        dataView.refresh();
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    protected  Data extractData(DataMiner dataMiner){
        // A BaseDataEntity yields its response data; anything else is the result as it is. Both
        // casts are unchecked, so a wrong type only fails where the value is later used.
        if (dataMiner.getData() instanceof BaseDataEntity){
            return (Data)((BaseDataEntity) dataMiner.getData()).getResponseData();
        } else {
            return (Data) dataMiner.getData();
        }
    }

    private class ObserverWrapper implements DataMiner.DataMinerObserver {

        DataMiner.DataMinerObserver observer;

        public ObserverWrapper(DataMiner.DataMinerObserver observer) {
            this.observer = observer;
        }

        @Override
        public boolean onDataFailed(DataMiner dataFetcher, DataMiner.DataMinerError error) {
            stopRefreshLater();
            // The wrapped observer's answer is returned unchanged. dataLoaded is left as it was,
            // so a failed first load keeps pulling off.
            return observer.onDataFailed(dataFetcher, error);
        }

        @Override
        public void onDataArrived(DataMiner dataFetcher) {
            stopRefreshLater();
            // Set before forwarding, so a pull is already allowed while the wrapped observer
            // handles the data.
            dataLoaded = true;
            observer.onDataArrived(dataFetcher);
        }

        private void stopRefreshLater() {
            // refreshComplete() is always posted to the main thread, whatever thread the callback came on.
            TaskUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    refreshComplete();
                }
            });
        }
    }

    protected abstract View createView(Context context);

    protected abstract DataMiner fetchData(DataMiner.DataMinerObserver observer);

    protected abstract void bindView(View contentView, Data data);

}
