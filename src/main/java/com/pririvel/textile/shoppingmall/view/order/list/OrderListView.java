/*
 * Shows a paged list of orders for one position (set through setPosition) in a pull-to-refresh
 * list. Refresh requests page 1 with tag 166, and load-more increments page and requests with tag
 * 167. Both use a page size of 10 and the current filters. parseOrders reads hasMore from the
 * response and, for first-page results only, clears the adapter's expanded rows on the main
 * thread. An OrderUpdateEvent from EventBus either replaces the filters and auto-refreshes, or
 * just refreshes.
 */
package com.pririvel.textile.shoppingmall.view.order.list;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.activities.OrderDetailActivity;
import com.pririvel.textile.shoppingmall.events.OrderUpdateEvent;
import com.pririvel.textile.shoppingmall.model.order.Order;
import com.pririvel.textile.shoppingmall.service.OrderMiners;
import com.pririvel.textile.shoppingmall.view.order.adapter.OrderListAdapter;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.ListDivider;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.viewpager.Page;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.textile.common.eventbus.EventBusHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListView extends PTRListDataView<Order> implements Page {
    private OrderListAdapter adapter;
    /**
     * Stored as text because getOrderList takes it in that form, and it stays null until
     * setPosition is called.
     */
    private String position;
    /**
     * Counts from 1, set back to 1 on refresh and raised by one before each load-more request.
     */
    private int page = 1;
    /**
     * Comes from the last parsed response and is what hasMoreData returns.
     */
    private boolean hasMore = true;
    /**
     * Stays null until a status-1 OrderUpdateEvent supplies a map, and it is passed to every page
     * request.
     */
    public ArrayMap<String, String> filters;

    @Override
    protected Object parseData(DataMiner dataMiner) {
        return parseOrders(dataMiner);
    }

    public OrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setItemDecoration(new ListDivider(context
                , LinearLayoutManager.VERTICAL, DensityUtil.dip2px(context, 10), getResources().getColor(R.color.common_bg_dark)));
        // Registers this view with EventBus so that onUpdateOrder receives events.
        EventBusHelper.registerWithActivity(context,this);
    }

    public OrderListView(Context context) {
        this(context, null);
    }

    @Override
    protected View inflateRecyclerView(RecyclerViewBaseAdapter<Order, ?> adapter) {
        return super.inflateRecyclerView(adapter);
    }

    @Override
    protected RecyclerViewBaseAdapter<Order, ?> createAdapter() {
        adapter = new OrderListAdapter();
        adapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<Order>() {
            @Override
            public void onItemClick(View itemView, Order data, int position) {
                // A tap on an order opens its detail screen, keyed by order number.
                getContext().startActivity(OrderDetailActivity.newIntent(getContext(), data.getOrder_sn()));
            }
        });
        return this.adapter;
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver dataMinerObserver) {
        // Resetting to page 1 makes a later load-more continue from page 2.
        page = 1;
        DataMiner miner = ZData.getMinerFactory(OrderMiners.class).getOrderList(position, page, 10, filters, dataMinerObserver);
        miner.setTag(166);
        return miner;
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver dataMinerObserver) {
        // Incremented before the request, so the first load-more after a refresh asks for page 2.
        page++;
        DataMiner miner = ZData.getMinerFactory(OrderMiners.class).getOrderList(position, page, 10, filters, dataMinerObserver);
        miner.setTag(167);
        return miner;
    }

    protected ArrayList<Order> parseOrders(final DataMiner dataMiner) {
        // Expects the miner's data to be an OrderMiners.OrderEntity, and any other type fails on
        // this cast.
        OrderMiners.OrderEntity orderEntity = (OrderMiners.OrderEntity) dataMiner.getData();
        hasMore = orderEntity.hasMore();
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 166 marks a first-page request: the items are replaced, so old expansions go
                if (adapter != null && dataMiner.getTag() == 166) {
                    adapter.clearExpandedOrders();
                }
            }
        });

        // Calls super.parseData rather than this.parseData, which is overridden to come back here
        // and would recurse without end.
        return (ArrayList<Order>) super.parseData(dataMiner);
    }

    public void setPosition(int position) {
        // For example, position 2 is stored as "2".
        this.position = String.valueOf(position);
    }

    @Override
    protected boolean hasMoreData(ArrayList<Order> arrayList) {
        return hasMore;
    }

    @Override
    public void initPage() {
        loadData();
    }

    @Override
    public void onPageShow() {

    }

    @Override
    public void onPageHide() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOrder(OrderUpdateEvent event) {
        // Status 1 takes the event's params as the new filters and auto-refreshes. Any other
        // status refreshes with the filters already in place.
        if (event.status == 1) {
            filters = event.params;
            autoRefresh();
        } else {
            refresh();
        }
    }
}
