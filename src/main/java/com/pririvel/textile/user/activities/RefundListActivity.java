/*
 * Shows the refund and after-sales list. It sets the title and dark background, places a
 * RefundListView as the content and starts its data load right away. It reads no intent extras and
 * saves no state.
 */
package com.pririvel.textile.user.activities;

import android.content.Intent;
import android.os.Bundle;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.view.refund.RefundListView;
import com.jalrator.textile.common.activity.MoreMenuTitleBarActivity;

/**
 * 功能：退款列表
 */
public class RefundListActivity extends MoreMenuTitleBarActivity{

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void restoreState2(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState2(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("退款/售后");
        getContentLayout().setBackgroundResource(R.color.common_bg_dark);
        RefundListView rootView = new RefundListView(this);
        setContentView(rootView);
        // Loading starts only after the view has been set as the content.
        rootView.loadData();
    }


}
