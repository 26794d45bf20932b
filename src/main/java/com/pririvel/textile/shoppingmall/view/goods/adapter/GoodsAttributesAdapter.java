/*
 * Binds each string item, holding a title and subtitle separated by a pipe, to a two-text row;
 * creation inflates the attribute row layout and binding splits the string to fill both text
 * views.
 */
package com.pririvel.textile.shoppingmall.view.goods.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;

/**
 * ClassName:GoodsAttributesAdapter
 */

public class GoodsAttributesAdapter extends RecyclerViewBaseAdapter<String, SimpleViewHolder> {

    @Override
    protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_goods_attr, null);
        return new SimpleViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(SimpleViewHolder holder, String item, int position) {
        TextView tvTitle = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_title);
        TextView tvSubTitle = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_sub_title);

        // item is "title|subTitle"
        String title = "";
        String subTitle = "";
        // Null or blank items leave both texts empty. The pipe is escaped because split takes a
        // regex: "Size|XL|extra" gives title "Size" and subtitle "XL", and anything after a second
        // pipe is dropped. "Size|" yields only "Size", since split drops trailing empty parts.
        if (StringUtil.isNotBlank(item)) {
            String[] temp = item.split("\\|");
            title = temp[0];
            if (temp.length > 1) {
                subTitle = temp[1];
            }
        }

        tvTitle.setText(title);
        tvSubTitle.setText(subTitle);
    }
}
