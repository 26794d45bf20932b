/*
 * Bottom menu dialog: a vertical list of text rows above a cancel row that dismisses it. The
 * constructor inflates the dialog layout through DialogView, and initMenu then sets gravity and
 * animation and attaches an adapter whose rows are plain centred TextViews. Callers fill the rows
 * with setMenus and react to taps with setOnItemClickListener. Gravity and animation are only
 * stored here and reach the window when DialogView builds the dialog on its first show.
 */
package com.jalrator.textile.common.ui.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrator.android.framework.ui.recyclerview.ListDivider;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewUtil;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 底部弹出菜单
 */

public class BottomMenuView extends DialogView {

    /**
     * Created in initMenu during construction, so it is already set when setMenus and
     * setOnItemClickListener run.
     */
    private RecyclerViewBaseAdapter<String, SimpleViewHolder> adapter;

    public BottomMenuView(Context context) {
        super(context, R.style.DialogThemeDefalut, R.layout.view_bottom_dialog);
        initMenu(context, getContentView());
    }

    private void initMenu(Context context, View parent) {
        // These values are only recorded; they take effect when initDialog builds the window.
        setAnimationStyle(R.style.BottomToTopAnim);
        setGravity(Gravity.BOTTOM);
        ZRecyclerView recyclerView = (ZRecyclerView) ViewUtil.findView(parent, R.id.rv_menus);
        View cancel = ViewUtil.findView(parent, R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A vertical list whose divider is configured with includeFirst true and includeLast
        // false, in the shared line colour.
        RecyclerViewUtil.setLinearLayoutManager(recyclerView, LinearLayoutManager.VERTICAL, new ListDivider(context, 1,
                context.getResources().getColor(R.color.line_color)).setIncludeFirst(true).setIncludeLast(false));
        adapter = new RecyclerViewBaseAdapter<String, SimpleViewHolder>() {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                Context parentContext = parent.getContext();
                TextView textView = new TextView(parentContext);
                // Each row spans the full width at a fixed 45 dp height, converted to pixels for
                // the parent's context.
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(parentContext, 45));
                textView.setTextColor(context.getResources().getColor(R.color.common_text));
                textView.setTextSize(16);
                textView.setLayoutParams(lp);
                textView.setGravity(Gravity.CENTER);
                return new SimpleViewHolder(textView);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, String data, int pos) {
                // The cast holds because createItemViewHolder only creates TextView items.
                TextView textView = (TextView) holder.itemView;
                textView.setText(data);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null array is ignored and the current rows stay. Otherwise the array is copied into a new
     * resizable ArrayList before it replaces the adapter data.
     */
    public void setMenus(String[] txts) {
        if (adapter != null) {
            if (txts != null) {
                adapter.replaceData(new ArrayList<>(Arrays.asList(txts)));
            }
        }
    }

    /**
     * The listener receives the tapped row's String.
     */
    public void setOnItemClickListener(RecyclerViewBaseAdapter.OnItemClickListener<String> onItemClickListener) {
        if (adapter != null) {
            adapter.setOnItemClickListener(onItemClickListener);
        }
    }
}
