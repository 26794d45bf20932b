/*
 * Adds paging to the pull-to-refresh data view. The inherited refresh path runs
 * createRefreshMiner, then extractData, which resets the paging state, parses the first page and
 * records hasMore. bindView hands that page to the inner PageList and rebuilds the footer. While
 * hasMore holds, updateFooter and every scroll post a check that calls loadMore once the footer is
 * attached. loadMore keeps one next-page miner at a time; its page is parsed on the miner thread
 * and applied on the main thread only if that miner is still current.
 */
package com.jalrator.android.framework.ui.data;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.jalrator.android.framework.R;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.entity.BaseDataEntity;
import com.jalrator.android.framework.ui.recyclerview.ListDivider;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.util.TaskUtil;

import java.util.ArrayList;

/**
 * Paged pull-to-refresh list. createRefreshMiner fetches the first page (on loadData, reload,
 * refresh and a pull), createLoadMoreMiner each next page once the load-more footer comes into
 * sight; parseData takes a page's items from its miner and hasMoreData says whether another page
 * follows. The items are shown by an inner ListDataView, which also shows the empty state.
 */
public abstract class PTRListDataView<Data> extends PTRDataView<ArrayList<Data>> {

    /**
     * Assigned only from PageList.createAdapter; getData and updateFooter read it and need it
     * built.
     */
    protected RecyclerViewBaseAdapter<Data, ?> adapter;
    private final PageList pageList;
    private final DefaultLoadMoreView loadMoreView;
    private OnRefreshListener refreshListener;
    private boolean canLoadMore = true;
    /**
     * Set by hasMoreData for the first page in extractData and for each later page in the
     * load-more callback; it decides whether the footer loads or shows the end.
     */
    private boolean hasMore;
    /**
     * The page miner being parsed, for the default hasMoreData.
     */
    private BaseDataEntity pageEntity;
    /**
     * The next-page miner running, if any; a result from any other one is dropped.
     */
    private DataMiner loadMoreMiner;
    /**
     * The next-page miner that failed; a retry starts it again, as the list views count the page
     * when they create one.
     */
    private DataMiner failedMiner;

    public PTRListDataView(Context context) {
        this(context, null);
    }

    public PTRListDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageList = new PageList(context);
        // A single footer view for the list's lifetime; PageList detaches it from an old
        // RecyclerView before building a new one.
        loadMoreView = new DefaultLoadMoreView(context, null);
        loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        // A retry reruns loadMore, which restarts failedMiner instead of creating a new miner.
        loadMoreView.setOnLoadMoreRetryHandler(new DataRetryHandler() {
            @Override
            public void retry() {
                loadMore();
            }
        });
    }

    /**
     * Shows the loading view and fetches the first page.
     */
    public void loadData() {
        reload();
    }

    /**
     * Calls updateFooter at once, which reads adapter, so the inner list must have built its
     * adapter by then.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        updateFooter();
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        super.setOnRefreshListener(refreshListener);
        // Kept here as well, so loadMore can tell the listener each time a next page starts.
        this.refreshListener = refreshListener;
    }

    @Override
    public ArrayList<Data> getData() {
        // The adapter's list, so it holds every appended page and not only the first.
        return adapter.getData();
    }

    public RecyclerViewBaseAdapter<Data, ?> getAdapter() {
        return adapter;
    }

    /**
     * Null until the first page has been shown.
     */
    public RecyclerView getRecyclerView() {
        return pageList.contentView == null ? null : findRecyclerView(pageList.contentView);
    }

    public void setDividerColor(int dividerColor) {
        pageList.setDividerColor(dividerColor);
    }

    public void setDividerHeight(int dividerHeight) {
        // Builds a vertical ListDivider of this height in a fixed light grey and hands it to
        // setItemDecoration.
        setItemDecoration(new ListDivider(getContext(), OrientationHelper.VERTICAL, dividerHeight, 0xffe5e5e5));
    }

    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        pageList.setItemDecoration(itemDecoration);
    }

    public void setGridSpanCount(int spanCount) {
        pageList.setGridSpanCount(spanCount);
    }

    public void setStaggeredLayout(int spanCount, RecyclerView.ItemDecoration itemDecoration) {
        pageList.setStaggeredLayout(spanCount, itemDecoration);
    }

    /**
     * A subclass that wraps the list in another layout must also override findRecyclerView, which
     * by default casts the returned view itself.
     */
    protected View inflateRecyclerView(RecyclerViewBaseAdapter<Data, ?> adapter) {
        RecyclerView recyclerView = (RecyclerView) inflate(getContext(), R.layout.recyclerview, null);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    protected RecyclerView findRecyclerView(View containerView) {
        return (RecyclerView) containerView;
    }

    /**
     * The page's items: a BaseDataEntity result is unwrapped to its response data.
     */
    protected Object parseData(DataMiner miner) {
        return miner.getData() instanceof BaseDataEntity
                ? ((BaseDataEntity) miner.getData()).getResponseData() : miner.getData();
    }

    /**
     * The page's BaseDataEntity hasmore flag, or for other results whether the page had items.
     */
    protected boolean hasMoreData(ArrayList<Data> data) {
        // parsePage sets pageEntity just before this is called, so it describes the same page. For
        // plain results, a list of 20 items means more, and an empty or null page means the end.
        return pageEntity != null ? pageEntity.hasMore() : data != null && !data.isEmpty();
    }

    protected abstract RecyclerViewBaseAdapter<Data, ?> createAdapter();

    protected abstract DataMiner createRefreshMiner(DataMiner.DataMinerObserver observer);

    protected abstract DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver observer);

    @Override
    protected DataMiner fetchData(DataMiner.DataMinerObserver observer) {
        // Every refresh starts again from the first page.
        return createRefreshMiner(observer);
    }

    @Override
    protected ArrayList<Data> extractData(DataMiner miner) {
        // A new first page drops any running or failed next-page miner, so their late callbacks
        // fail the identity check in loadMore and are ignored.
        loadMoreMiner = null;
        failedMiner = null;
        ArrayList<Data> page = parsePage(miner);
        hasMore = hasMoreData(page);
        return page;
    }

    @Override
    protected View createView(Context context) {
        return pageList;
    }

    @Override
    protected void bindView(View contentView, ArrayList<Data> data) {
        // Hands the first page to the inner list, then rebuilds the footer for the new hasMore.
        pageList.showData(data);
        updateFooter();
    }

    @Override
    protected View getRefreshTarget(View content) {
        RecyclerView recyclerView = getRecyclerView();
        // Before the first page there is no RecyclerView, so the inherited target is used.
        return recyclerView != null ? recyclerView : super.getRefreshTarget(content);
    }

    /**
     * Sets the shared pageEntity as a side effect, so it must run right before hasMoreData for the
     * same miner. The cast is unchecked, so parseData must return an ArrayList of Data or null.
     */
    private ArrayList<Data> parsePage(DataMiner miner) {
        pageEntity = miner.getData() instanceof BaseDataEntity ? (BaseDataEntity) miner.getData() : null;
        return (ArrayList<Data>) parseData(miner);
    }

    /**
     * The footer shows while more can be loaded ("end" once the last page is in), and loads the
     * next page as soon as it is in sight.
     */
    private void updateFooter() {
        if (!canLoadMore) {
            adapter.removeFooterView(loadMoreView);
            return;
        }
        adapter.addFooterView(loadMoreView);
        if (hasMore) {
            loadMoreView.showLoading();
            // The check is posted, so it runs after the new items are laid out and sees whether
            // the footer is still attached.
            loadMoreWhenInSight();
        } else {
            loadMoreView.showEnd();
        }
    }

    private void loadMoreWhenInSight() {
        post(new Runnable() {
            @Override
            public void run() {
                // All four must hold: paging is on, another page exists, no page is in flight, and
                // the footer is attached to the window, which is how being in sight is judged.
                if (canLoadMore && hasMore && loadMoreMiner == null && ViewCompat.isAttachedToWindow(loadMoreView)) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        // The listener hears every attempt, retries included.
        if (refreshListener != null) {
            refreshListener.onLoadMore(pageList);
        }
        loadMoreView.showLoading();
        if (failedMiner != null) {
            loadMoreMiner = failedMiner;
            failedMiner = null;
            loadMoreMiner.start();
            return;
        }
        loadMoreMiner = createLoadMoreMiner(new DataMiner.DataMinerObserver() {
            @Override
            public boolean onDataFailed(final DataMiner miner, DataMiner.DataMinerError error) {
                // Like the success path, the failure changes state on the main thread and only for
                // the current miner.
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (miner == loadMoreMiner) {
                            loadMoreMiner = null;
                            failedMiner = miner;
                            loadMoreView.showError();
                        }
                    }
                });
                // Returning false lets the framework toast the error on top of the footer's error
                // state.
                return false;
            }

            @Override
            public void onDataArrived(final DataMiner miner) {
                // Parsing runs on the miner thread before the post, and parsePage overwrites the
                // shared pageEntity there.
                final ArrayList<Data> page = parsePage(miner);
                final boolean more = hasMoreData(page);
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh since this miner started has set loadMoreMiner to null, so
                        // this page is dropped rather than appended after a new first page.
                        if (miner == loadMoreMiner) {
                            loadMoreMiner = null;
                            // A null page still updates hasMore and the footer.
                            if (page != null) {
                                adapter.appendDataAndNotify(page);
                            }
                            hasMore = more;
                            updateFooter();
                        }
                    }
                });
            }
        });
        // A null from createLoadMoreMiner leaves no page in flight, and the footer keeps showing
        // loading.
        if (loadMoreMiner != null) {
            loadMoreMiner.start();
        }
    }

    /**
     * The inner list: it fetches nothing itself and shows the pages it is handed.
     */
    private class PageList extends ListDataView<Data> {

        PageList(Context context) {
            super(context);
        }

        @Override
        protected RecyclerViewBaseAdapter<Data, ?> createAdapter() {
            // The outer adapter field is filled here, so it exists from the moment the inner list
            // first builds its adapter.
            PTRListDataView.this.adapter = PTRListDataView.this.createAdapter();
            return PTRListDataView.this.adapter;
        }

        @Override
        protected View inflateRecyclerView(RecyclerViewBaseAdapter<Data, ?> adapter) {
            if (loadMoreView.getParent() instanceof RecyclerView) {
                // the list an empty page dropped still holds the footer: it lets go of it
                ((RecyclerView) loadMoreView.getParent()).setAdapter(null);
            }
            View view = PTRListDataView.this.inflateRecyclerView(adapter);
            // Every scroll posts the footer check again, which is how the next page starts once
            // the user nears the end.
            findRecyclerView(view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    loadMoreWhenInSight();
                }
            });
            return view;
        }

        @Override
        protected RecyclerView findRecyclerView(View containerView) {
            return PTRListDataView.this.findRecyclerView(containerView);
        }

        @Override
        protected DataMiner fetchData(DataMiner.DataMinerObserver observer) {
            return null;
        }
    }
}
