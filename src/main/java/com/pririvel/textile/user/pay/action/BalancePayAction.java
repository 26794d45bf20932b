/*
 * Payment action for balance and card types. startPay sends these types through the password-pay
 * request and reports success itself, so pay is not reached on that path and is left empty.
 */
package com.pririvel.textile.user.pay.action;

import android.app.Activity;

import com.pririvel.textile.user.pay.model.PayEnum;
import com.pririvel.textile.user.pay.model.PayInfo;
import com.pririvel.textile.user.pay.model.ZPayOrder;

/**
 * 余额支付
 */

public class BalancePayAction extends ZPayAction {
    public BalancePayAction(Activity activity, PayEnum.PayType payType, ZPayOrder order, PayResultCallBack callBack) {
        super(activity, payType, order, callBack);
    }

    @Override
    public void pay(PayInfo info) {
        //余额、会员卡支付，直接返回结果
    }
}
