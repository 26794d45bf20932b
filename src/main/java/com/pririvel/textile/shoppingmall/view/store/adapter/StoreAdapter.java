/*
 * Recycler adapter for Store items that shows every row in one layout at a time, grid or list,
 * chosen by setViewType. getDataViewType returns that same type for every position.
 * createItemViewHolder builds a StoreGridItemView for 0 and a StoreListItemView for any other
 * value. Binding hands each Store to its row through Bindable.
 */
package com.pririvel.textile.shoppingmall.view.store.adapter;

import android.view.ViewGroup;

import com.pririvel.textile.shoppingmall.model.store.Store;
import com.pririvel.textile.shoppingmall.view.store.list.StoreGridItemView;
import com.pririvel.textile.shoppingmall.view.store.list.StoreListItemView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;

public class StoreAdapter extends RecyclerViewBaseAdapter<Store, SimpleViewHolder> {
    private int viewType = 0;

    /**
     * The adapter is not refreshed here. Callers must notify a data change so existing rows are
     * rebuilt in the new layout.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new SimpleViewHolder(new StoreGridItemView(parent.getContext()));
        } else {
            return new SimpleViewHolder(new StoreListItemView(parent.getContext()));
        }
    }

    @Override
    protected void bindItemViewHolder(SimpleViewHolder viewHolder, Store item, int position) {
        ((Bindable) viewHolder.itemView).bind(item);
    }

    @Override
    protected int getDataViewType(int position) {
        return viewType;
    }
}
