/*
 * Shows goods either as list rows or as grid cells. layoutMode is returned as the view type, so
 * creation picks the row class from it, and binding hands the goods item to whichever view was
 * built through its Bindable interface.
 */
package com.pririvel.textile.shoppingmall.view.goods.adapter;

import android.view.ViewGroup;

import com.pririvel.textile.shoppingmall.model.goods.Goods;
import com.pririvel.textile.shoppingmall.view.goods.list.GoodsGridItemView;
import com.pririvel.textile.shoppingmall.view.goods.list.GoodsListItemView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;

/**
 * ClassName:GoodsListAdapter
 */

public class GoodsListAdapter extends RecyclerViewBaseAdapter<Goods, SimpleViewHolder> {

    // 0: list items, 1: grid items
    private int layoutMode = 0;

    /**
     * Only sets the flag. Rows already on screen keep their view type until the adapter rebinds
     * them.
     */
    public void showGridMode() {
        layoutMode = 1;
    }

    public void showListMode() {
        layoutMode = 0;
    }

    @Override
    protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // View type 0 builds a list item, and any other value, including 1, builds a grid item.
        if (viewType == 0) {
            return new SimpleViewHolder(new GoodsListItemView(parent.getContext()));
        }

        return new SimpleViewHolder(new GoodsGridItemView(parent.getContext()));
    }

    @Override
    protected void bindItemViewHolder(SimpleViewHolder holder, Goods item, int position) {
        ((Bindable<Goods>) holder.itemView).bind(item);
    }

    /**
     * Every position reports the same type, so a mode switch changes all rows together once they
     * are rebound.
     */
    @Override
    protected int getDataViewType(int position) {
        return layoutMode;
    }
}
