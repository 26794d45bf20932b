/*
 * Single-choice filter list with the same toggle rules as StoreFilterGridAdapter, but drawn as
 * left-aligned rows on the common background. A tap on the selected value deselects it, and a tap
 * on another value replaces it. The selected row's text is orange.
 */
package com.pririvel.textile.shoppingmall.view.store.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.store.StoreFilterModel;
import com.jalrator.textile.common.adapter.CommonAdapter;
import com.jalrator.textile.common.adapter.holder.ViewHolder;

import java.util.HashMap;

public class StoreFilterListAdapter extends CommonAdapter<StoreFilterModel.KeyValue> {
    /**
     * Keyed by value and holding at most one entry. It is package-visible, so code in this package
     * can change it directly without the redraw that selectFilter does.
     */
    HashMap<String, StoreFilterModel.KeyValue> selectedValues = new HashMap<>();
    public StoreFilterListAdapter(Context context) {
        super(context, R.layout.item_store_filter_gird);
    }

    /**
     * Returns the item now selected, or null after a deselecting tap. A null item changes nothing
     * and returns null.
     */
    public StoreFilterModel.KeyValue selectFilter(StoreFilterModel.KeyValue item) {
        if (item != null) {
            if (selectedValues.containsKey(item.getValue())) {
                selectedValues.clear();
                item = null;
            } else {
                selectedValues.clear();
                selectedValues.put(item.getValue(), item);
            }
            notifyDataSetChanged();
            return item;
        }
        return null;
    }

    @Override
    public void convert(ViewHolder holder, StoreFilterModel.KeyValue item) {
        TextView textView = (TextView) holder.findView(R.id.name);
        // Background and gravity are set on every bind, because this adapter uses the same item
        // layout as StoreFilterGridAdapter but shows rows left-aligned on the common background.
        textView.setBackgroundResource(R.color.common_bg);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setText(item.getKey());
        if (selectedValues.containsKey(item.getValue())) {
            textView.setTextColor(context.getResources().getColor(R.color.common_orange));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.common_text));
        }
    }
}
