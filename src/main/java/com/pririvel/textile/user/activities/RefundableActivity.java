/*
 * Lists the goods of an order that can go into an after-sales request. The order number and an
 * "ids" string from the intent are passed to RefundableGoodsListView, which loads the data. Its
 * onLoaded callback shows the model's refund tip above the list, or hides the tip when it is
 * empty.
 */
package com.pririvel.textile.user.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
import com.pririvel.textile.user.model.refund.RefundableModel;
import com.pririvel.textile.user.view.refund.RefundableGoodsListView;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.activity.MoreMenuTitleBarActivity;

public class RefundableActivity extends MoreMenuTitleBarActivity{

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.lv_refund)
    RefundableGoodsListView lvRefund;

    private String orderSn;
    /**
     * Read from the "ids" extra and forwarded unchanged together with orderSn.
     */
    private String ids;

    @Override
    protected void parseIntent(Intent intent) {
        orderSn = intent.getStringExtra("order_sn");//订单编号
        ids = intent.getStringExtra("ids");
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
        setContentView(com.pririvel.textile.user.R.layout.activity_refundable_list);
        ButterKnife.bind(this);
        setTitle("申请售后");

        // load is called before setOnCallBack, so the tip updates only for results the view
        // delivers once the callback is set.
        lvRefund.load(orderSn,ids);
        lvRefund.setOnCallBack(new RefundableGoodsListView.OnCallBack() {
            @Override
            public void onLoaded(RefundableModel model) {
                // An empty tip hides the text view; otherwise the view is shown with the tip, so
                // each load sets both visibility and text.
                if (StringUtil.isEmpty(model.getRefund_tip())){
                    tvTip.setVisibility(View.GONE);
                }else{
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(model.getRefund_tip());
                }
            }
        });
    }

}
