/*
 * Shows a store's goods as a pull-to-refresh, paged list and opens a goods detail screen when a
 * row is tapped. Loading goes through a MinerProvider set from outside. The base view asks for a
 * refresh miner or a load-more miner, and this class passes the current page number to the
 * provider's createMiner. Once the miner has finished, it is handed to the provider's loadGoods to
 * get the goods for the adapter. Without a provider, both miner factories return null.
 */
package com.pririvel.textile.shoppingmall.view.store.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pririvel.textile.shoppingmall.activities.GoodsDetailActivity;
import com.pririvel.textile.shoppingmall.model.goods.Goods;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;

import java.util.ArrayList;

public class StoreGoodsListView extends PTRListDataView {

    /**
     * Page of the most recent request: a refresh resets it to 1 and each load-more adds 1, so
     * after one refresh and two load-mores it is 3.
     */
    private int page = 1;

    private MinerProvider provider;

    public StoreGoodsListView(Context theContext, AttributeSet theAttributes) {
        super(theContext, theAttributes);
    }

    public StoreGoodsListView(Context context) {
        this(context, null);
    }

    public void setProvider(MinerProvider provider) {
        this.provider = provider;
    }

    @Override
    protected RecyclerViewBaseAdapter<Goods, ?> createAdapter() {
        RecyclerViewBaseAdapter<Goods, SimpleViewHolder> adapter =
                new RecyclerViewBaseAdapter<Goods, SimpleViewHolder>() {
                    @Override
                    protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                        // Each row gets its own StoreGoodsListItemView; bindItemViewHolder casts
                        // the holder's itemView back to Bindable to fill it with the row's goods.
                        return new SimpleViewHolder(new StoreGoodsListItemView(parent.getContext()));
                    }

                    @Override
                    protected void bindItemViewHolder(SimpleViewHolder viewHolder, Goods item, int position) {
                        ((Bindable)viewHolder.itemView).bind(item);
                    }
                };

        return adapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<Goods>() {
            @Override
            public void onItemClick(View itemView, Goods data, int position) {
                // Opens the detail screen for the tapped row, identified by its goods id.
                getContext().startActivity(GoodsDetailActivity.createIntent(getContext(),data.getGoods_id()));
            }
        });
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        // Nothing happens until an adapter exists; after that, the decoration is set and all rows
        // are redrawn so it takes effect.
        if (getAdapter() != null) {
            setItemDecoration(decor);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver observer) {
        page = 1;
        return (provider != null) ? provider.createMiner(page, observer) : null;
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver observer) {
        page++;
        return (provider != null) ? provider.createMiner(page, observer) : null;
    }

    @Override
    protected Object parseData(DataMiner miner) {
        return fetchGoods(miner);
    }

    protected ArrayList<Goods> fetchGoods(DataMiner miner) {
        // With a provider, parsing is left to its loadGoods; without one, the base parser runs and
        // its result is cast to a goods list.
        return (provider != null) ? provider.loadGoods(miner) : (ArrayList<Goods>) super.parseData(miner);
    }

    public interface MinerProvider {
        DataMiner createMiner(int page, DataMiner.DataMinerObserver observer);

        ArrayList<Goods> loadGoods(DataMiner miner);
    }
}
