/*
 * Shows menu entries in a RecyclerView, choosing between a grid item view and a list item view for
 * each entry. getDataViewType reports each item's menu type as its view type, createItemViewHolder
 * uses that type to pick the view class, and bindItemViewHolder passes the MenuModel to whichever
 * view was built.
 */
package com.pririvel.textile.user.view.mine.adapter;

import android.view.ViewGroup;

import com.pririvel.textile.user.model.MenuModel;
import com.pririvel.textile.user.view.mine.GridMenuView;
import com.pririvel.textile.user.view.mine.ListMenuView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;

public class MenuAdapter extends RecyclerViewBaseAdapter<MenuModel, SimpleViewHolder> {
    @Override
    protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The horizontal type gets the grid item view; every other menu type falls through to the
        // list item view.
        if (viewType == MenuModel.TYPE_HORIZONTAL) {
            GridMenuView gridMenuView = new GridMenuView(parent.getContext());
            return new SimpleViewHolder(gridMenuView);
        }
        ListMenuView listMenuView = new ListMenuView(parent.getContext());
        return new SimpleViewHolder(listMenuView);

    }

    /**
     * Each item's menu type becomes its view type, so createItemViewHolder receives
     * MenuModel.TYPE_HORIZONTAL for grid entries.
     */
    @Override
    protected int getDataViewType(int itemPosition) {
        return getItem(itemPosition).getMenuType();
    }


    /**
     * This unchecked cast works only because both GridMenuView and ListMenuView are expected to
     * implement Bindable<MenuModel>; a view that does not would throw ClassCastException here.
     */
    @Override
    protected void bindItemViewHolder(SimpleViewHolder holder, MenuModel menuModel, int position) {
        ((Bindable<MenuModel>) holder.itemView).bind(menuModel);
    }
}
