/*
 * Bill history screen that shows bill records in AccountBillListView above a row of filter chips
 * for bill types. The starting type comes from the "param_type" extra and defaults to
 * "predeposit". When the first page loads, the chips are rebuilt from the types the server
 * returns, and each type's checked flag decides which chip starts selected. Tapping a chip selects
 * only that chip, switches the list's type and reloads the list.
 */
package com.pririvel.textile.user.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.model.account.BillModel;
import com.pririvel.textile.user.view.account.AccountBillListView;
import com.jalrator.android.framework.ui.widget.FlowLayout;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.activity.MoreMenuTitleBarActivity;

import java.util.ArrayList;

public class AccountBillActivity extends MoreMenuTitleBarActivity {

    @BindView(R.id.rl_types)
    FlowLayout rlTypes;
    @BindView(R.id.data_view)
    AccountBillListView dataView;

    /**
     * Default filter. parseIntent can overwrite it with null when the extra is missing, and
     * onCreate then puts the default back.
     */
    private String type = "predeposit";
    /**
     * Holds one view per chip, in server order; the click handler walks this array to clear every
     * other selection.
     */
    private View[] typeViews;

    @Override
    protected void parseIntent(Intent intent) {
        type = intent.getStringExtra("param_type");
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
        setContentView(R.layout.activity_account_bill);
        ButterKnife.bind(this);

        setTitle("我的账单");
        dataView.setOnCallBack(new AccountBillListView.OnCallBack() {
            @Override
            public void onBillLoaded(BillModel billModel) {
                if (billModel == null) return;
                // the type filters are only built from the first page
                if (dataView.getPage() == 1) {
                    showTypes(billModel.getType());
                }
            }
        });

        // Restores the default when the intent gave no type or an empty one, so the list never
        // loads with an empty filter.
        if (StringUtil.isEmpty(type)) {
            type = "predeposit";
        }
        dataView.setType(type);
        dataView.loadData();
    }

    private void showTypes(ArrayList<BillModel.BillType> statusList) {
        // The old chips are removed before new ones are added, so a later first-page load replaces
        // the row instead of appending to it. When no types are returned, the row stays empty.
        rlTypes.removeAllViews();
        if (ListUtil.isNotEmpty(statusList)) {
            typeViews = new View[statusList.size()];
            for (int i = 0; i < statusList.size(); i++) {
                View tv = createTypeView(statusList.get(i));
                tv.setSelected(statusList.get(i).getIschecked());
                typeViews[i] = tv;
                rlTypes.addView(tv);
            }
        }
    }

    private View createTypeView(final BillModel.BillType billType) {
        TextView tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(this.getResources().getColorStateList(R.color.selector_bill_type));
        tv.setBackgroundResource(R.drawable.selector_bill_item_bg);

        // Each chip is 30dp high, as wide as its text, with 5dp margins on every side and 12dp
        // horizontal padding. These sizes are converted to pixels for the screen density.
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(this, 30));
        int margin = DensityUtil.dip2px(this, 5);
        lp.setMargins(margin, margin, margin, margin);
        tv.setLayoutParams(lp);

        int padding = DensityUtil.dip2px(this, 12);
        tv.setPadding(padding, 0, padding, 0);

        tv.setText(billType.getName());

        tv.setTag(billType);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (View view : typeViews) {
                    view.setSelected(false);
                }
                v.setSelected(true);
                dataView.setType(billType.getValue());
                dataView.reload();
            }
        });
        return tv;
    }

}
