/*
 * Lists top-level categories in a vertical menu and highlights the selected one. selectCategory
 * records the chosen category in a map keyed by its id, and bindItemViewHolder checks each row's
 * id against that map to choose selected or plain styling. The map holds at most one entry because
 * every selection clears it first.
 */
package com.pririvel.textile.shoppingmall.view.goods.adapter;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.goods.GoodsCategory;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.ViewUtil;

/**
 * ClassName:GoodsCategoryAdapter
 */

public class GoodsCategoryAdapter extends RecyclerViewBaseAdapter<GoodsCategory, SimpleViewHolder> {

    /**
     * Keyed by category id, so any row whose id matches the selected one is highlighted, not only
     * the tapped position.
     */
    private ArrayMap<String, GoodsCategory> categoryMap = new ArrayMap<>();

    /**
     * The old selection is cleared first. A position at or past the data count leaves nothing
     * selected and skips the refresh, so rows already drawn keep their current styling until they
     * are next bound.
     */
    public void selectCategory(int position) {
        categoryMap.clear();
        if (position < getDataCount()) {
            GoodsCategory category = getItem(position);
            categoryMap.put(category.getGc_id(), category);
            notifyDataSetChanged();
        }
    }

    @Override
    protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(View.inflate(parent.getContext(), R.layout.item_store_category, null));
    }

    @Override
    protected void bindItemViewHolder(SimpleViewHolder holder, final GoodsCategory item, int position) {
        TextView tvCategory = (TextView) ViewUtil.findView(holder.itemView, R.id.name);
        View viewLine = ViewUtil.findView(holder.itemView, R.id.view_line);

        tvCategory.setText(item.getGc_name());

        // Both branches set the background, text colour, selected flag and line visibility,
        // because a recycled row would otherwise keep the previous row's styling.
        if (categoryMap.containsKey(item.getGc_id())) {
            tvCategory.setBackgroundResource(R.color.common_bg_dark);
            tvCategory.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.common_orange));
            tvCategory.setSelected(true);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            tvCategory.setSelected(false);
            tvCategory.setBackgroundResource(R.color.common_bg);
            tvCategory.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.common_text));
            viewLine.setVisibility(View.INVISIBLE);
        }
    }
}
