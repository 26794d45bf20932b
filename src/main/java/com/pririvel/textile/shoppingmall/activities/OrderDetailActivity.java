/*
 * Opens the detail of one order. parseIntent reads the order number and an optional pay flag, and
 * onCreate hands both to OrderDetailView.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.view.order.detail.OrderDetailView;
import com.jalrator.android.framework.util.NumberUtil;
import com.jalrator.textile.common.activity.TitleBarActivity;

/**
 * 订单详情
 * */
public class OrderDetailActivity extends TitleBarActivity{
    @BindView(R.id.order_detail_view)
    OrderDetailView orderDetailView;

    private String orderSn;
    private int payType;

    /**
     * Puts only params_ordersn in the intent, so a screen opened this way has payType 0 and does
     * not ask for the pay dialog; params_pay must be added separately.
     */
    public static Intent newIntent(Context context, String ordersn){
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("params_ordersn", ordersn);
        return intent;
    }

    @Override
    protected void parseIntent(Intent intent) {
        orderSn =intent.getStringExtra("params_ordersn");
        String pay =intent.getStringExtra("params_pay");
        // The pay flag travels as a string and is parsed with 0 passed as the default, so for
        // example "1" gives 1 and turns the pay dialog on.
        payType =NumberUtil.toInt(pay,0);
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

        setContentView(com.pririvel.textile.shoppingmall.R.layout.activity_order_detail);
        ButterKnife.bind(this);

        setTitle(getString(com.pririvel.textile.shoppingmall.R.string.title_order_detail));

        // params_pay=1 opens the pay dialog once the order's pay button is built.
        orderDetailView.setShowPayDialog(payType == 1);
        orderDetailView.setOrderSn(orderSn);
    }
}
