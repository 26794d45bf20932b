/*
 * Recycler adapter that mixes two kinds of rows in one list of Objects. TemplateModel items show
 * in a full-width TemplateView (type 1), and every other item shows in a HomeRecommendItemView
 * bound as a StoreDetailGoods (type 2). The type from getDataViewType decides both which view is
 * created and how it is bound, so an item that is neither kind fails with a ClassCastException
 * when bound.
 */
package com.pririvel.textile.shoppingmall.view.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pririvel.textile.shoppingmall.model.home.TemplateModel;
import com.pririvel.textile.shoppingmall.model.store.StoreDetailGoods;
import com.pririvel.textile.shoppingmall.view.home.TemplateView;
import com.pririvel.textile.shoppingmall.view.store.detail.HomeRecommendItemView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;

public class StoreDetailHomeAdapter extends RecyclerViewBaseAdapter<Object, SimpleViewHolder> {

    @Override
    protected int getDataViewType(int position) {
        Object item = getItem(position);
        return item instanceof TemplateModel ? 1 : 2;
    }

    @Override
    protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // The view is built in code, so it gets explicit params: full list width and a height
            // that wraps the template's content.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TemplateView templateView = new TemplateView(parent.getContext());
            templateView.setLayoutParams(layoutParams);
            return new SimpleViewHolder(templateView);
        } else {
            return new SimpleViewHolder(new HomeRecommendItemView(parent.getContext()));
        }
    }

    @Override
    protected void bindItemViewHolder(SimpleViewHolder viewHolder, Object item, int position) {
        // The type is recomputed from the item rather than taken from the holder. Both come from
        // getDataViewType, so they agree.
        if (getDataViewType(position) == 1) {
            ((TemplateView) viewHolder.itemView).bind((TemplateModel) item);
        } else {
            ((HomeRecommendItemView) viewHolder.itemView).bind((StoreDetailGoods) item);
        }
    }
}
