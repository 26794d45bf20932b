/*
 * Renders each second-level category as a clickable title above a three-column grid of its
 * children. Binding sets the title, then hides the grid and the more icon when the category has no
 * children, or otherwise passes the child list to bindGridView. bindGridView installs a fresh grid
 * adapter and click listener. Tapping the title or a grid cell opens the goods list through
 * Router, with the tapped category's id as param_gcid.
 */
package com.pririvel.textile.shoppingmall.view.goods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.goods.GoodsCategory;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.ui.SimpleGridView;

import java.util.ArrayList;

/**
 * ClassName:GoodsSubCategoryAdapter
 */

public class GoodsSubCategoryAdapter extends RecyclerViewBaseAdapter<GoodsCategory, SimpleViewHolder> {
    @Override
    protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_goods_sub_category, null);
        return new SimpleViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(SimpleViewHolder holder, final GoodsCategory item, int position) {
        SimpleGridView gridView = (SimpleGridView) ViewUtil.findView(holder.itemView, R.id.grid_category);
        TextView tvTitle = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_category_title);
        ImageView ivMore = (ImageView) ViewUtil.findView(holder.itemView, R.id.tv_category_more);

        // A new listener is set on every bind and captures the final item, so a recycled row opens
        // the category it currently shows.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.open(v.getContext(), "GoodsListActivity?param_gcid=" + item.getGc_id());
            }
        });

        tvTitle.setText(item.getGc_name());

        // An empty child list reduces the row to a bare title. Visibility is set in both branches
        // because rows are recycled.
        if (ListUtil.isEmpty(item.getSubclass())) {
            gridView.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            bindGridView(gridView, item.getSubclass());
        }
    }

    /**
     * Runs on every bind, so the grid gets a new adapter and listener each time instead of keeping
     * the previous row's. Both read from the captured list by position, so that list must not
     * change while it is shown.
     */
    private void bindGridView(SimpleGridView gridView, final ArrayList<GoodsCategory> categories) {
        gridView.setDrawHorizontalLine(true);
        gridView.setLineColorResId(R.color.common_bg_dark);
        gridView.setAdapter(new SimpleGridView.Adapter() {
            @Override
            public int getCount() {
                return ListUtil.getSize(categories);
            }

            @Override
            public int getColumnCount() {
                return 3;
            }

            @Override
            public View getView(Context context, int position) {
                GoodsCategory category = categories.get(position);
                // Converts 5dp to pixels for the current screen density and applies it to all four
                // sides of the cell.
                int padding = DensityUtil.dip2px(context, 5.0F);
                TextView textView = new TextView(context);
                textView.setTextColor(context.getResources().getColor(R.color.common_text_gray));
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.CENTER);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(padding, padding, padding, padding);
                textView.setText(category.getGc_name());
                textView.setTextSize(13);
                // Every cell is exactly two lines tall, with longer names cut off at the end, so
                // all cells share one height whatever the name length.
                textView.setLines(2);
                return textView;
            }
        });

        gridView.setOnItemClickListener(new SimpleGridView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The grid's cell index is used directly against the captured list, the same list
                // that getCount and getView use.
                GoodsCategory category = categories.get(position);
                Router.open(view.getContext(), "GoodsListActivity?param_gcid=" + category.getGc_id());
            }
        });
    }
}
