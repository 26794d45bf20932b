/*
 * Shows stores matching a keyword as a single, unpaged list, each row joining store name, phone
 * and area info with spaces. Setting a keyword triggers reload, and the refresh miner calls
 * DaiFaMiners.searchBrands with that keyword and the action string "d_store_list". Row clicks are
 * forwarded to a listener supplied from outside.
 */
package com.pririvel.textile.shoppingmall.view.daifa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.daifa.GoodsBranBean;
import com.pririvel.textile.shoppingmall.service.DaiFaMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.ViewUtil;

public class DaiFaBrandListView extends PTRListDataView<GoodsBranBean>{
    /**
     * Optional outer listener; the adapter's own listener forwards to it and ignores clicks while
     * it is null.
     */
    private RecyclerViewBaseAdapter.OnItemClickListener<GoodsBranBean> itemClickListener;
    /**
     * Search term sent on each refresh; null until setKeyword is called, and passed as is.
     */
    private String keyword;

    public DaiFaBrandListView(Context context) {
        this(context, null);
    }

    public DaiFaBrandListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load-more is turned off, matching createLoadMoreMiner returning null.
        setCanLoadMore(false);
    }

    @Override
    protected RecyclerViewBaseAdapter<GoodsBranBean, ?> createAdapter() {
        RecyclerViewBaseAdapter<GoodsBranBean, SimpleViewHolder> itemAdapter = new RecyclerViewBaseAdapter<GoodsBranBean, SimpleViewHolder>() {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View itemView = View.inflate(parent.getContext(), R.layout.item_daifa_goods_brand, null);
                return new SimpleViewHolder(itemView);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, GoodsBranBean item, int position) {
                TextView tvName = ViewUtil.findView(holder.itemView, R.id.name);
                // Fields are joined with spaces; a null field appears as the text "null" through
                // string concatenation.
                tvName.setText(item.store_name + " " + item.store_phone + " " + item.store_area_info);
            }
        };

        // Wraps the outer listener so it can be set or replaced after the adapter has been
        // created.
        itemAdapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<GoodsBranBean>() {
            @Override
            public void onItemClick(View view, GoodsBranBean data, int position) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(view,data,position);
            }
        });
        return itemAdapter;
    }

    /**
     * Stores the keyword first so that the refresh miner built afterwards sends the new value.
     */
    public void setKeyword(String keyword) {
        this.keyword  = keyword;
        reload();
    }

    public void setOnItemClickListener(RecyclerViewBaseAdapter.OnItemClickListener<GoodsBranBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver observer) {
        DaiFaMiners goodsMiners = ZData.getMinerFactory(DaiFaMiners.class);
        return goodsMiners.searchBrands(keyword, "d_store_list", observer);
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver observer) {
        // No paging; load-more is disabled in the constructor.
        return null;
    }
}
