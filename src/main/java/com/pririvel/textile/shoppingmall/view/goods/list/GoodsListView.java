/*
 * Pull-to-refresh list of goods that pages its data through a MinerProvider. Refresh resets the
 * page to 1 and load-more raises it. The provider builds the request for that page, turns its
 * result into goods and says whether more pages exist. With no provider, no request is built and
 * the base class's parsing and paging checks apply. Tapping an item opens a detail screen, and the
 * adapter can switch between list and grid looks.
 */
package com.pririvel.textile.shoppingmall.view.goods.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.activities.GoodsDetailActivity;
import com.pririvel.textile.shoppingmall.model.goods.Goods;
import com.pririvel.textile.shoppingmall.view.goods.adapter.GoodsListAdapter;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.textile.common.tools.BackTotopUtil;

import java.util.ArrayList;

public class GoodsListView extends PTRListDataView<Goods> {
    private int page = 1;
    private MinerProvider minerProvider;
    private GoodsListAdapter adapter;

    public GoodsListView(Context context) {
        this(context, null);
    }

    public GoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // showGridMode does nothing until createAdapter has set the adapter.
        showGridMode();
    }

    public void setProvider(MinerProvider minerProvider) {
        this.minerProvider = minerProvider;
    }

    @Override
    protected RecyclerViewBaseAdapter<Goods, ?> createAdapter() {
        adapter = new GoodsListAdapter();
        adapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<Goods>() {
            @Override
            public void onItemClick(View view, Goods data, int position) {
                getContext().startActivity(GoodsDetailActivity.createIntent(getContext(), data.getGoods_id()));

            }
        });

        return adapter;
    }


    public void showListMode() {
        if (adapter != null) {
            adapter.setItemBackgroundRes(R.drawable.ui_bg_selector);
            setDividerColor(getContext().getResources().getColor(R.color.line_color));
            adapter.showListMode();
            adapter.notifyDataSetChanged();
        }
    }

    public void showGridMode() {
        if (adapter != null) {
            adapter.setItemBackgroundRes(R.drawable.ui_transparent_bg_selector);
            adapter.showGridMode();
            // The grid look also switches to a staggered layout, while showListMode makes no
            // layout call of its own and only sets a divider color.
            setStaggeredLayout(2, null);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver observer) {
        page = 1;
        return minerProvider != null ? minerProvider.fetchMiner(page, observer) : null;
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver observer) {
        // Pages run 1 for a refresh, then 2, 3 and so on for each load-more. The counter moves
        // even when no provider is set and no miner is returned.
        page++;
        return minerProvider != null ? minerProvider.fetchMiner(page, observer) : null;
    }

    @Override
    protected Object parseData(DataMiner miner) {
        return parseGoods(miner);
    }

    protected ArrayList<Goods> parseGoods(DataMiner miner) {
        return minerProvider != null ? minerProvider.fetchGoods(miner) : (ArrayList<Goods>) super.parseData(miner);
    }

    @Override
    protected boolean hasMoreData(ArrayList<Goods> data) {
        // With a provider set, the answer comes from the provider alone and the data passed in is
        // not looked at.
        return minerProvider != null ? minerProvider.hasMore() : super.hasMoreData(data);
    }

    @Override
    protected View inflateRecyclerView(RecyclerViewBaseAdapter<Goods, ?> adapter) {
        View rootView = super.inflateRecyclerView(adapter);
        RecyclerView mRecyclerView = findRecyclerView(rootView);
        // Hooks a back-to-top helper onto the RecyclerView found in the inflated root.
        BackTotopUtil.attachBackToTop(mRecyclerView);
        return rootView;
    }

    public interface MinerProvider {
        DataMiner fetchMiner(int page, DataMiner.DataMinerObserver observer);

        ArrayList<Goods> fetchGoods(DataMiner result);

        boolean hasMore();
    }
}
