/*
 * List adapter for filter key/value choices, with at most one value selected at a time. The
 * selected row's text is orange and the others use the normal text colour. selectFilter works as a
 * toggle: choosing the selected value clears it, and choosing another value replaces it. Its
 * return value tells the caller which item, if any, is now selected.
 */
package com.pririvel.textile.shoppingmall.view.store.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.store.StoreFilterModel;
import com.jalrator.textile.common.adapter.CommonAdapter;
import com.jalrator.textile.common.adapter.holder.ViewHolder;

import java.util.HashMap;

public class StoreFilterGridAdapter extends CommonAdapter<StoreFilterModel.KeyValue> {
    /**
     * Keyed by KeyValue value and holding the selected item. It is cleared before every change, so
     * it has at most one entry.
     */
    private HashMap<String, StoreFilterModel.KeyValue> selectedValues = new HashMap<>();
    public StoreFilterGridAdapter(Context context) {
        super(context, R.layout.item_store_filter_gird);
    }

    /**
     * Returns the newly selected item, or null when the tap deselected or the item was null. For
     * example, tapping A selects and returns A; tapping A again clears it and returns null. A null
     * item leaves the selection and the list unchanged.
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

    /**
     * Empties the selection and redraws, so no row stays orange.
     */
    public void clearSelection() {
        selectedValues.clear();
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, StoreFilterModel.KeyValue item) {
        TextView textView = (TextView) holder.findView(R.id.name);
        textView.setText(item.getKey());
        if (selectedValues.containsKey(item.getValue())) {
            textView.setTextColor(context.getResources().getColor(R.color.common_orange));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.common_text));
        }
    }
}
