/*
 * Shows a special-topic list for a store, inflating a layout and binding the list view with
 * ButterKnife. Both ids come from intent extras, with no fallback when they are absent.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.view.shop.SpecialListView;
import com.jalrator.textile.common.activity.TitleBarActivity;

public class SpecialListActivity extends TitleBarActivity {

    private String storeId;
    private String specialId;
    @BindView(R.id.lv_special)
    SpecialListView lvSpecial;

    @Override
    protected void parseIntent(Intent intent) {
        storeId = intent.getStringExtra("param_storeid");
        // Either id is null when its extra is absent; both are passed on unchanged.
        specialId = intent.getStringExtra("param_specialid");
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
        setContentView(com.pririvel.textile.shoppingmall.R.layout.activity_special_list);
        // Must follow setContentView, since binding looks the list up in the inflated layout;
        // before this call lvSpecial is null.
        ButterKnife.bind(this);
        setTitle("专题");
        // The params are set before reload so that the first load uses them.
        lvSpecial.setParams(storeId, specialId);
        // Pull-to-refresh is enabled before the first reload.
        lvSpecial.setRefreshEnable(true);
        lvSpecial.reload();
    }
}
