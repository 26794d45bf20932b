/*
 * Shows the paged browse history as a three-column pull-to-refresh grid in which each date heading
 * spans a full row and the goods viewed that day follow it one per cell. parseList flattens each
 * response into one list mixing date strings and Browse records, and the adapter tells the two
 * apart by type to pick a title or item view and size its span. parseList also records the
 * server's has-more flag, which hasMoreData returns. Refresh and load-more share a page counter.
 */
package com.pririvel.textile.user.view.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pririvel.textile.user.model.history.Browse;
import com.pririvel.textile.user.model.history.BrowseModel;
import com.pririvel.textile.user.service.MineMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.textile.common.router.Router;

import java.util.ArrayList;

public class HistoryListView extends PTRListDataView {
    private boolean hasMore;
    private int spanCount = 3;
    /**
     * Page number starting at 1: refresh resets it to 1 and each load-more moves it on by one,
     * always requesting 10 records.
     */
    private int page;

    public HistoryListView(Context context) {
        this(context,null);
    }

    public HistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGridSpanCount(spanCount);
    }

    @Override
    protected RecyclerViewBaseAdapter<Object, ?> createAdapter() {
        return new RecyclerViewBaseAdapter<Object, SimpleViewHolder>() {

            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Type 1 is a goods item; any other type, which is 2 for date strings, gets a
                // title view.
                return viewType == 1 ? new SimpleViewHolder(new HistoryItemView(parent.getContext())) :
                        new SimpleViewHolder(new HistoryTitleView(parent.getContext()));
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder vh, Object item, int position) {
                if(getDataViewType(position) == 1){
                    HistoryItemView view = (HistoryItemView) vh.itemView;
                    view.bindData((Browse) item,position,spanCount);
                }else{
                    Bindable view = (Bindable) vh.itemView;
                    view.bind((String) item);
                }
            }

            @Override
            protected int getDataViewType(int position) {
                return adapter.getItem(position) instanceof String ? 2 : 1;
            }

            @Override
            protected int getDataSpanSize(int viewType, int position, int spanSize) {
                // With spanCount 3, a title spans all 3 columns while each goods cell takes 1, so
                // a day with 4 items gives one title row and then rows of 3 and 1.
                return viewType == 2 ? spanSize : 1;
            }
        }.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<Object>() {
            @Override public void onItemClick(View itemView, Object item, int position) {
                // Only goods items navigate, opening the record's href through Router; taps on
                // date titles do nothing.
                if(adapter.getItemViewType(position) == 1 && item instanceof Browse) {
                    Browse browse = (Browse) item;
                    Router.openUri(getContext(), browse.getHref());
                }
            }
        });
    }

    @Override
    protected boolean hasMoreData(ArrayList list) {
        return hasMore;
    }

    /**
     * Example: two groups, dated A with 2 items and B with 1, yield [A, a1, a2, B, b1], five
     * entries. A group with an empty list still contributes its date.
     */
    protected ArrayList<Object> parseList(DataMiner dataMiner) {
        MineMiners.BrowseEntity category = (MineMiners.BrowseEntity) dataMiner.getData();
        hasMore = category.hasMore();
        ArrayList<BrowseModel> browses = category.getResponseData();
        ArrayList<Object> list = new ArrayList<>();
        if(ListUtil.getSize(browses) > 0){
            for (BrowseModel browse : browses){
                list.add(browse.getDate());
                if(ListUtil.isNotEmpty(browse.getList())){
                    list.addAll(browse.getList());
                }
            }
        }
        return list;
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver dataMinerObserver) {
        page = 1;
        return ZData.getMinerFactory(MineMiners.class).getBrowseHistory(page,10,dataMinerObserver);
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver dataMinerObserver) {
        page ++;
        return ZData.getMinerFactory(MineMiners.class).getBrowseHistory(page,10,dataMinerObserver);
    }

    @Override protected Object parseData(DataMiner dataMiner) {
        return parseList(dataMiner);
    }
}
