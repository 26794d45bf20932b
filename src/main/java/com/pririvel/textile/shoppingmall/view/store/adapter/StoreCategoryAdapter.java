/*
 * Recycler adapter for a single-choice list of category key/value pairs. Each row shows the key,
 * and a row whose value is in selectedValues is drawn highlighted: orange text, a darker
 * background and a visible underline. selectItem and setSelectedValue both replace the selection
 * with at most one value and redraw every row.
 */
package com.pririvel.textile.shoppingmall.view.store.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.store.StoreFilterModel;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;

import java.util.HashMap;

public class StoreCategoryAdapter extends RecyclerViewBaseAdapter<StoreFilterModel.KeyValue, SimpleViewHolder> {

    /**
     * Used as a set keyed by KeyValue value; the map values are always empty strings. Matching is
     * by value, so two items sharing a value would both highlight.
     */
    private HashMap<String,String> selectedValues = new HashMap<>();

    /**
     * The position must be valid for getItem. For example, selecting position 2 after position 0
     * clears 0's value first, so only one row stays highlighted.
     */
    public void selectItem(int position) {
        selectedValues.clear();
        selectedValues.put(getItem(position).getValue(), "");
        notifyDataSetChanged();
    }

    public void setSelectedValue(String value) {
        selectedValues.clear();
        // A blank value leaves nothing selected, so every row is drawn unhighlighted.
        if (StringUtil.isNotBlank(value)) {
            selectedValues.put(value, "");
        }
        notifyDataSetChanged();
    }

    @Override
    protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(View.inflate(parent.getContext(), R.layout.item_store_category, null));
    }

    @Override
    protected void bindItemViewHolder(SimpleViewHolder viewHolder, StoreFilterModel.KeyValue item, int position) {
        TextView textView = ViewUtil.findView(viewHolder.itemView, R.id.name);
        View lineView = ViewUtil.findView(viewHolder.itemView, R.id.view_line);
        textView.setText(item.getKey());
        if (selectedValues.containsKey(item.getValue())) {
            textView.setSelected(true);
            lineView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.color.common_bg_dark);
            textView.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.common_orange));
        } else {
            textView.setSelected(false);
            // INVISIBLE rather than GONE keeps the underline's space, so a row has the same height
            // whether or not it is selected.
            lineView.setVisibility(View.INVISIBLE);
            textView.setBackgroundResource(R.color.common_bg);
            textView.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.common_text));
        }
    }
}
