/*
 * Store search screen with two modes that share one StoreSearchParam, which it passes to
 * StoreListView. Category mode shows a vertical list of goods-class values, and list mode shows
 * the filter bar expanded. loadFilters requests the filters with this view as the observer, and
 * both observer callbacks post their UI work through TaskUtil.runOnMainThread. When filters
 * arrive, they are bound to the bar and the first goods-class value becomes the default selection.
 * selectedFilter and selectedValue hold the goods-class choice, so switching modes shows the same
 * choice in whichever control is visible.
 */
package com.pririvel.textile.shoppingmall.view.store;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.model.store.StoreFilterModel;
import com.pririvel.textile.shoppingmall.model.store.StoreSearchParam;
import com.pririvel.textile.shoppingmall.service.StoreMiners;
import com.pririvel.textile.shoppingmall.view.store.adapter.StoreCategoryAdapter;
import com.pririvel.textile.shoppingmall.view.store.list.StoreFilterBar;
import com.pririvel.textile.shoppingmall.view.store.list.StoreListView;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.DataRetryHandler;
import com.jalrator.android.framework.ui.data.DefaultLoadingView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;

import java.util.ArrayList;

public class StoreSearchMainView extends RelativeLayout implements StoreFilterBar.CallBack, DataMiner.DataMinerObserver {


    @BindView(R.id.grid_filter)
    StoreFilterBar filterBar;
    @BindView(R.id.rv_store_class)
    RecyclerView rvStoreClass;
    @BindView(R.id.rv_store_list)
    StoreListView rvStoreList;
    @BindView(R.id.loading)
    DefaultLoadingView loading;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * 0 is category mode and 1 is list mode. The same value is passed to StoreListView.setMode.
     */
    private int viewMode = 0;
    private StoreSearchParam searchParam;
    /**
     * These two fields change only for the goods-class filter, through bindCategories or
     * onFilterSelected. Other filters update only searchParam.
     */
    StoreFilterModel.KeyValue selectedValue;
    StoreFilterModel selectedFilter;
    private ArrayList<StoreFilterModel> filters;

    public StoreSearchMainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, com.pririvel.textile.shoppingmall.R.layout.view_store_search_main, this);
        ButterKnife.bind(this);
        searchParam = new StoreSearchParam();
        RecyclerViewUtil.setVerticalLinearLayout(rvStoreClass,
                getResources().getColor(com.pririvel.textile.shoppingmall.R.color.line_color));
        // The loading view shows its loading state from construction on, until filters arrive or
        // fail.
        loading.showLoading();
        filterBar.setCallBack(this);
    }

    public StoreSearchMainView(Context context) {
        this(context, null);
    }

    public void loadFilters() {
        loading.setVisibility(VISIBLE);
        loading.showLoading();
        ZData.getMinerFactory(StoreMiners.class).getStoreFilters(this).start();
    }

    public void showListMode() {
        viewMode = 1;
        refreshViews();
        rvStoreList.setMode(viewMode);
    }

    public void showCategoryMode() {
        viewMode = 0;
        refreshViews();
        rvStoreList.setMode(viewMode);
    }

    public void search(String key) {
        // The keyword is stored in the shared params before they are handed to the list, and then
        // the view switches to list mode.
        searchParam.setKeyWord(key);
        rvStoreList.setSearchParam(searchParam);
        showListMode();
    }

    @Override
    public boolean onDataFailed(DataMiner miner, final DataMiner.DataMinerError error) {
        // The content is hidden and the error state is shown on the main thread.
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                llContent.setVisibility(GONE);
                loading.setErrorState(error);
                loading.setRetryHandler(new DataRetryHandler() {
                    @Override
                    public void retry() {
                        // A retry runs the whole filter request again, starting from the loading
                        // state.
                        loadFilters();
                    }
                });
            }
        });
        return false;
    }

    @Override
    public void onDataArrived(DataMiner miner) {
        final StoreMiners.FilterEntity entity = (StoreMiners.FilterEntity) miner.getData();
        StoreFilterModel goodsClassModel = null;
        if ((entity != null) && ListUtil.isNotEmpty(entity.getResponseData())) {
            // If more than one filter has the goods-class type, the loop keeps the last one.
            for (StoreFilterModel filterModel : entity.getResponseData()) {
                if (StringUtil.equalsNullSafe(filterModel.getValue(), StoreFilterModel.TYPE_GOODS_CLASS)){
                    goodsClassModel = filterModel;
                }
            }
        }
        // The result is copied to a final local so the Runnable below can use it.
        final StoreFilterModel goodsClass = goodsClassModel;
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loading.setVisibility(GONE);
                llContent.setVisibility(VISIBLE);
                // A null entity leaves filters and the bar unchanged. bindCategories then gets
                // null and does nothing.
                if (entity != null) {
                    filters = entity.getResponseData();
                    filterBar.bind(filters);
                }
                bindCategories(goodsClass);
            }
        });
    }

    private void refreshViews() {
        // Category mode collapses the filter bar and highlights the selected value in the class
        // list. An empty string is passed when nothing has been selected.
        if (viewMode == 0) {
            filterBar.collapse();
            rvStoreClass.setVisibility(VISIBLE);
            StoreCategoryAdapter adapter = (StoreCategoryAdapter) rvStoreClass.getAdapter();
            if (adapter != null) {
                adapter.setSelectedValue(selectedValue == null ? "" : selectedValue.getValue());
            }
        } else {
            // List mode expands the bar and gives it the goods-class selection so the choice stays
            // the same across modes.
            filterBar.expand();
            filterBar.updateSelection(selectedFilter, selectedValue);
            rvStoreClass.setVisibility(GONE);
        }
    }

    private void bindCategories(final StoreFilterModel goodsClass) {
        // Runs only when a goods-class filter exists and has subitems. Otherwise the class list
        // keeps no adapter, and refreshViews skips highlighting.
        if ((goodsClass != null) && !ListUtil.isEmpty(goodsClass.getSubitems())) {
            final StoreCategoryAdapter adapter = new StoreCategoryAdapter();
            adapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<StoreFilterModel.KeyValue>() {
                @Override
                public void onItemClick(View view, StoreFilterModel.KeyValue category, int adapterPosition) {
                    // The tapped row is highlighted first, and then the choice goes through the
                    // same path the filter bar uses.
                    adapter.selectItem(adapterPosition);
                    onFilterSelected(goodsClass, category);
                }
            });
            rvStoreClass.setAdapter(adapter);
            adapter.replaceData(goodsClass.getSubitems());
            // The first subitem is the default. For example, with subitems [A, B, C], A is
            // selected and searchParam maps the goods-class key to A's value.
            StoreFilterModel.KeyValue selectedCategory = goodsClass.getSubitems().get(0);
            selectedValue = selectedCategory;
            selectedFilter = goodsClass;
            adapter.selectItem(0);
            searchParam.putParam(goodsClass.getValue(), selectedCategory.getValue());
            rvStoreList.setSearchParam(searchParam);
        }
    }

    @Override
    public void onFilterSelected(StoreFilterModel filter, StoreFilterModel.KeyValue filterValue) {
        // A null filter is ignored. Otherwise the filter's key is set to the chosen value, or to
        // null when no value is given, and the list gets the updated params.
        if (filter != null) {
            if (StringUtil.equalsNullSafe(filter.getValue(), StoreFilterModel.TYPE_GOODS_CLASS)) {
                selectedValue = filterValue;
                selectedFilter = filter;
            }
            searchParam.putParam(filter.getValue(), filterValue != null ? filterValue.getValue() : null);
            rvStoreList.setSearchParam(searchParam);
        }
    }
}
