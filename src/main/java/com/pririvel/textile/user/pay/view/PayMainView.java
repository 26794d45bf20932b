/*
 * Shows an order's amount and one tappable row per payment method, then starts payment for the
 * chosen row. A row for a balance or card payment only moves the hosting ZViewPager to page 1,
 * where the password is typed; any other method goes to ZPayManage.payByType at once.
 * setBalancePay later finishes the password route with the method remembered from the last tap.
 * bindOrder must come first, and setBalancePay depends on a row tap having set that method.
 */
package com.pririvel.textile.user.pay.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
import com.pririvel.textile.user.pay.action.PayResultCallBack;
import com.pririvel.textile.user.pay.action.ZPayManage;
import com.pririvel.textile.user.pay.model.PayEnum;
import com.pririvel.textile.user.pay.model.Payment;
import com.pririvel.textile.user.pay.model.ZPayOrder;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.viewpager.ZViewPager;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.activity.BaseActivity;

import java.util.ArrayList;

public class PayMainView extends LinearLayout implements View.OnClickListener {
    @BindView(com.pririvel.textile.user.R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;

    public PayMainView(Context context) {
        this(context, null);
    }

    public PayMainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(com.pririvel.textile.user.R.color.common_text_white);
        inflate(context, com.pririvel.textile.user.R.layout.view_pay_main, this);
        ButterKnife.bind(this);
    }

    private ZPayOrder payOrder;
    private PayResultCallBack callBack;

    /**
     * A null order is ignored, so any order, callback and rows from an earlier call stay in place.
     */
    public void bindOrder(ZPayOrder payOrder, PayResultCallBack callBack) {
        if (payOrder != null) {
            this.payOrder = payOrder;
            this.callBack = callBack;
            tvPrice.setText(payOrder.getPayMoney());
            addPayTypes(payOrder.getPayments());
        }
    }

    private void addPayTypes(ArrayList<Payment> types) {
        // A null or empty list leaves the current rows untouched; a non-empty list replaces them
        // all.
        if (!ListUtil.isEmpty(types)) {
            llPayType.removeAllViews();
            for (Payment type : types) {
                View typeView = createPayTypeView(type);
                llPayType.addView(typeView);
            }
        }
    }

    private View createPayTypeView(Payment type) {
        View typeView = View.inflate(getContext(), com.pririvel.textile.user.R.layout.pay_type_item, null);
        ZImageView ivIcon = (ZImageView) ViewUtil.findView(typeView, com.pririvel.textile.user.R.id.iv_icon);
        TextView tvName = (TextView) ViewUtil.findView(typeView, com.pririvel.textile.user.R.id.tv_type_name);
        ivIcon.setImageUri(type.getPayment_icon());
        tvName.setText(type.getPayment_name());
        typeView.setOnClickListener(this);
        // The tag carries the Payment so onClick can recover which row was tapped.
        typeView.setTag(type);
        return typeView;
    }

    /**
     * Last tapped payment method, shared with setBalancePay for the password route.
     */
    Payment payment;
    @Override
    public void onClick(View v) {
        payment = (Payment) v.getTag();
        if (payment != null) {
            // equalsNullSafe keeps a null payment code from throwing; such a code matches neither
            // type and takes the direct payment branch.
            if (StringUtil.equalsNullSafe(payment.getPayment_code(), PayEnum.PayType.BALANCE_PAY.getType()) || StringUtil.equalsNullSafe(payment.getPayment_code(), PayEnum.PayType.CARD_PAY.getType())) {
                if (getParent() instanceof ZViewPager) {
                    ((ZViewPager) getParent()).setCurrentItem(1);
                }
            } else {
                // The chosen method's params are written onto the shared order, replacing any set
                // by an earlier tap.
                payOrder.setPayParams(payment.getPayment_params());
                // The cast requires this view to be built with a BaseActivity context; any other
                // context throws ClassCastException.
                ZPayManage.payByType((BaseActivity) getContext(), payment.getPayment_code(), payOrder, callBack);
            }
        }
    }

    //余额支付
    public void setBalancePay(String password) {
        // Null or empty input, as sent by the password view's back button, does nothing.
        if (payOrder != null && !StringUtil.isEmpty(password)) {
            ArrayMap<String, String> extension;
            // An existing extension map is reused, so its other entries are kept; entering the
            // password again replaces the "password" entry.
            if (payOrder.getExtension() != null) {
                extension = payOrder.getExtension();
            } else {
                extension = new ArrayMap<>();
            }
            extension.put("password", password);
            payOrder.setExtension(extension);

            payOrder.setPayParams(payment.getPayment_params());
            ZPayManage.payByType((BaseActivity) getContext(), payment.getPayment_code(), payOrder, callBack);
        }
    }
}
