/*
 * Adapts a list of Favorite items to a RecyclerView: each row is a new FavoriteItemView in a
 * SimpleViewHolder, and binding hands the item plus the adapter's shared extraInfo string to that
 * view.
 */
package com.pririvel.textile.user.view.favorites.adapter;

import android.view.ViewGroup;

import com.pririvel.textile.user.model.Favorite;
import com.pririvel.textile.user.view.favorites.FavoriteItemView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;

/**
 * 收藏 Adapter
 */

public class FavoriteAdapter extends RecyclerViewBaseAdapter<Favorite,SimpleViewHolder> {

    /**
     * Shared by every row, and null until setExtraInfo is called.
     */
    private String extraInfo;

    @Override
    protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(new FavoriteItemView(parent.getContext()));
    }

    @Override
    protected void bindItemViewHolder(SimpleViewHolder vh, Favorite item, int position) {

        FavoriteItemView view = (FavoriteItemView) vh.itemView;
        view.bindFavorite(item,extraInfo);
    }

    /**
     * Returns this so the call can be chained; rows already bound keep the old value until they
     * are rebound.
     */
    public FavoriteAdapter setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }
}
