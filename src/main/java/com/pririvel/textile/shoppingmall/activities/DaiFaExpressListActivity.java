/*
 * Shows a list of express companies passed in through the intent and returns the user's choice.
 * The list arrives as a serialized ArrayList under "Data" and goes straight into ExpressAdapter.
 * Tapping a row posts a DaiFaChangeExpressEvent carrying that ExpressBean and closes the screen.
 * Nothing is fetched here: the list shown is only what the caller sent.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.events.DaiFaChangeExpressEvent;
import com.pririvel.textile.shoppingmall.model.daifa.ExpressBean;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewUtil;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.activity.MoreMenuTitleBarActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * des 物流公司选择列表界面
 */

public class DaiFaExpressListActivity extends MoreMenuTitleBarActivity {
    ZRecyclerView recyclerView;

    /**
     * A null list adds no extras, so the screen opens with an empty list.
     */
    public static Intent createIntent(Context context, ArrayList<ExpressBean> express) {
        Intent intent = new Intent(context, DaiFaExpressListActivity.class);
        if (express != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("Data", express);
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void restoreState2(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState2(Bundle outState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = new ZRecyclerView(this);
        setContentView(recyclerView);
        final ExpressAdapter expressAdapter = new ExpressAdapter();
        expressAdapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<ExpressBean>() {
            @Override
            public void onItemClick(View view, ExpressBean data, int position) {
                // The chosen company leaves this screen only through this event; no activity
                // result is set.
                EventBus.getDefault().post(new DaiFaChangeExpressEvent(data));
                finish();
            }
        });
        RecyclerViewUtil.setVerticalLinearLayout(recyclerView, getResources().getColor(R.color.line_color));
        recyclerView.setAdapter(expressAdapter);
        // Extras are absent when createIntent received null, and the adapter then stays empty.
        if (getIntent().getExtras() != null) {
            // The cast relies on the caller storing an ArrayList of ExpressBean under "Data", as
            // createIntent does.
            ArrayList<ExpressBean> list = (ArrayList<ExpressBean>) getIntent().getExtras().getSerializable("Data");
            expressAdapter.replaceData(list);
        }
    }

    class ExpressAdapter extends RecyclerViewBaseAdapter<ExpressBean, SimpleViewHolder> {

        @Override
        protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // The row layout is inflated without a parent.
            View inflate = View.inflate(parent.getContext(), R.layout.item_daifa_express, null);
            return new SimpleViewHolder(inflate);
        }

        @Override
        protected void bindItemViewHolder(SimpleViewHolder holder, ExpressBean data, int position) {
            final TextView title = ViewUtil.findView(holder.itemView, R.id.title);
            final TextView subTitle = ViewUtil.findView(holder.itemView, R.id.sub_title);

            // The title joins the name and price with three spaces and a yuan sign, for example
            // "Express   12元".
            title.setText(data.title + "   " + data.price + "元");
            subTitle.setText(data.description);
        }
    }
}
