/*
 * Entry points for payment. payAfterLogin passes the opening of a ZPayDialog for the order to
 * LoginManager.runWhenLoggedIn; payByType maps a type string to the matching action and starts it.
 */
package com.pririvel.textile.user.pay.action;

import android.app.Activity;

import com.pririvel.textile.user.pay.model.PayEnum;
import com.pririvel.textile.user.pay.model.ZPayOrder;
import com.pririvel.textile.user.pay.view.ZPayDialog;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.user.LoginManager;

/**
 * 支付主入口
 */

public class ZPayManage {
    public static void payAfterLogin(final Activity activity, final ZPayOrder order, final PayResultCallBack callBack) {
        LoginManager.runWhenLoggedIn(activity, new Runnable() {
            @Override
            public void run() {
                ZPayDialog payDialog = new ZPayDialog(activity, order, callBack);
                payDialog.show();
            }
        });
    }

    public static void payByType(Activity activity, String payType, ZPayOrder order, PayResultCallBack callBack) {
        // The string is compared with each enum type's getType value. Card and balance both use
        // BalancePayAction but keep their own type, which startPay uses to choose the request. An
        // unknown or null type creates no action, so nothing runs and the callback is never
        // called.
        ZPayAction payAction = null;
        if (StringUtil.equalsNullSafe(payType, PayEnum.PayType.ALI_PAY.getType())) {
            payAction = new AliPayAction(activity, PayEnum.PayType.ALI_PAY, order, callBack);
        } else if (StringUtil.equalsNullSafe(payType, PayEnum.PayType.WX_PAY.getType())) {
            payAction = new WxPayAction(activity, PayEnum.PayType.WX_PAY, order, callBack);
        } else if (StringUtil.equalsNullSafe(payType, PayEnum.PayType.CARD_PAY.getType())) {
            payAction = new BalancePayAction(activity, PayEnum.PayType.CARD_PAY, order, callBack);
        } else if (StringUtil.equalsNullSafe(payType, PayEnum.PayType.BALANCE_PAY.getType())) {
            payAction = new BalancePayAction(activity, PayEnum.PayType.BALANCE_PAY, order, callBack);
        }
        if (payAction != null) {
            payAction.startPay();
        }
    }
}
