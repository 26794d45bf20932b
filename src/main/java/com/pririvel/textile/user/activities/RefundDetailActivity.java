/*
 * Shows one refund's details. After setting the title and background, it places a RefundDetailView
 * as the content and passes it the refund id from the "refund_id" extra, or shows a toast and
 * closes when the id is missing.
 */
package com.pririvel.textile.user.activities;

import android.content.Intent;
import android.os.Bundle;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.view.refund.RefundDetailView;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.activity.MoreMenuTitleBarActivity;

/**
 * 功能：退款详情
 */
public class RefundDetailActivity extends MoreMenuTitleBarActivity{

    private String refundId="";

    @Override
    protected void parseIntent(Intent intent) {
        // getStringExtra gives null when the extra is absent, replacing the empty default;
        // onCreate checks for this before use.
        refundId = intent.getStringExtra("refund_id");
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
        setTitle("退款详情");
        getContentLayout().setBackgroundResource(R.color.common_bg_dark);
        RefundDetailView rootView = new RefundDetailView(this);
        setContentView(rootView);

        if (StringUtil.isEmpty(refundId)){
            ToastUtil.show(RefundDetailActivity.this,"参数丢失");
            finish();
            // Returning after finish keeps setRefundId from running without an id.
            return;
        }

        rootView.setRefundId(refundId);
    }


}
