/*
 * Shows a bottom dialog holding a two-page ZViewPager with swiping turned off: page 0 lists
 * payment methods and page 1 asks for the password. The dialog is itself the PayResultCallBack
 * given to the main page; it stores the latest result and closes itself on success. Whenever the
 * dialog is dismissed, the stored result is passed to the outer callback. That result is null if
 * no payment has reported yet, and a failure if the user closed the dialog after a failed payment.
 * A password typed on page 1 goes to the main page's setBalancePay.
 */
package com.pririvel.textile.user.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.pay.action.PayResultCallBack;
import com.pririvel.textile.user.pay.model.PayResult;
import com.pririvel.textile.user.pay.model.ZPayOrder;
import com.jalrator.android.framework.ui.viewpager.BasePagerAdapter;
import com.jalrator.android.framework.ui.viewpager.ZViewPager;
import com.jalrator.textile.common.ui.dialog.DialogView;

public class ZPayDialog extends DialogView implements PayResultCallBack {

    private ZPayOrder payOrder;
    private ZViewPager viewPager;
    private PayResultCallBack callBack;
    private PayResult payResult;

    private ZPayDialog(Context context, int resTheme, int layoutResID) {
        super(context, resTheme, layoutResID);
    }

    public ZPayDialog(Context context, ZPayOrder order, PayResultCallBack callBack) {
        this(context, R.style.DialogThemeDefalut, R.layout.dialog_view_pay);
        ButterKnife.bind(this, getContentView());
        setAnimationStyle(R.style.BottomToTopAnim);
        setGravity(Gravity.BOTTOM);
        payOrder = order;
        this.callBack = callBack;
        // The layout's root view must be a ZViewPager, or this cast throws.
        viewPager = (ZViewPager) getContentView();
        viewPager.setAdapter(new BasePagerAdapter() {

            @Override
            protected View createView(Context context, int position) {
                // Only positions 0 and 1 build a view; getCount fixes the pager at two pages.
                View view = null;
                if (position == 0) {
                    view = createPayMainView();
                } else if (position == 1) {
                    view = createPasswordView();
                }
                return view;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // With swiping off, pages change only through setCurrentItem calls made by the two child
        // views.
        viewPager.setScrollable(false);
    }

    private View createPasswordView() {
        InputPayPassWordView passWordView = new InputPayPassWordView(context);
        passWordView.setInputPassWordCallBack(new InputPayPassWordView.InputPassWordCallBack() {

            @Override
            public void onPasswordInput(String password) {
                // payMainView is the instance built for page 0, and setBalancePay ignores the null
                // sent when the user backs out.
                payMainView.setBalancePay(password);
            }
        });
        return passWordView;
    }

    /**
     * Set when page 0 is built; the password page sends its input through it.
     */
    PayMainView payMainView;

    private View createPayMainView() {
        payMainView = new PayMainView(context);
        payMainView.bindOrder(payOrder, this);
        return payMainView;
    }

    @Override
    public DialogView show() {
        super.show();
        Dialog dialog = getDialog();
        // The listener runs on every dismissal, including one started by onPayResult on success.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callBack != null) {
                    callBack.onPayResult(payResult);
                }
            }
        });
        // Resize the dialog window to the pager's height after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
                // A view's height reads 0 until it has been laid out, so it is read only after the
                // 500 ms delay.
                p.height = viewPager.getHeight(); //高度设置为ViewPager的高度
                dialog.getWindow().setAttributes(p);
            }
        }, 500);
        return this;
    }

    @Override
    public void onPayResult(PayResult result) {
        payResult = result;
        // A failed or null result is stored without closing the dialog, so the user can retry; a
        // later result replaces it.
        if (payResult != null && payResult.isPaySuc()) {
            dismiss();
        }
    }
}
