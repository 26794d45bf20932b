/*
 * Base for every payment method: it keeps the activity, pay type, order and callback, picks one of
 * two server requests in startPay, and reports outcomes through notifyResult. The shared observer
 * PayInfoDataMiner closes the loading dialog on the main thread, then either hands the fetched
 * payment info to the subclass's pay or reports a direct success. The Alipay and WeChat subclasses
 * call notifyResult once their third-party result is known.
 */
package com.pririvel.textile.user.pay.action;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.util.ArrayMap;

import com.pririvel.textile.user.pay.model.PayEnum;
import com.pririvel.textile.user.pay.model.PayInfo;
import com.pririvel.textile.user.pay.model.PayResult;
import com.pririvel.textile.user.pay.model.ZPayOrder;
import com.pririvel.textile.user.pay.service.PayMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.LoadingDialog;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.data.entity.BaseDataEntity;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;

/**
 * 支付基类
 */

public abstract class ZPayAction {
    /**
     * Subclasses use the activity for SDK calls and toasts.
     */
    protected Activity activity;
    private PayEnum.PayType payType;
    private ZPayOrder order;
    private PayResultCallBack callBack;


    public ZPayAction(Activity activity, PayEnum.PayType payType, ZPayOrder order, PayResultCallBack callBack) {
        this.activity = activity;
        this.payType = payType;
        this.order = order;
        this.callBack = callBack;
    }

    public abstract void pay(PayInfo info);

    public void startPay() {
        // Balance and card go through the password-pay request, minerId 1, and never call pay.
        // Every other type fetches payment info, minerId 2, and then pay.
        if (payType == PayEnum.PayType.BALANCE_PAY || payType == PayEnum.PayType.CARD_PAY) {//如果是余额支付或者是会员卡支付
            requestPayBySn();
        } else {
            requestPayByParams();
        }
    }

    /**
     * A null callback is allowed; the result is then dropped without notice.
     */
    protected void notifyResult(PayResult result) {
        if (callBack != null) {
            callBack.onPayResult(result);
        }
    }

    /**
     * A null order or blank pay params shows a toast and stops, with no callback; otherwise the
     * pay sn, key, type string and extension go to the password-pay request.
     */
    private void requestPayBySn() {
        PayInfoDataMiner miner = new PayInfoDataMiner();
        if (order == null || StringUtil.isBlank(order.getPayParams())) {
            ToastUtil.showAsync(activity, "无法支付：订单信息不完整或已经丢失");
        } else {
            LoadingDialog.show(activity, "正在支付请稍后...");
            DataMiner dataMiner = ZData.getMinerFactory(PayMiners.class)
                    .requestPasswordPay(order.getPaySn(), order.getPayKey(), payType.getType(), order.getExtension(), miner);
            // Tag 1 marks the password-pay request; onDataArrived handles any tag other than 2 as
            // a finished payment.
            dataMiner.setTag(1);
            dataMiner.start();
        }
    }

    private void requestPayByParams() {
        PayInfoDataMiner miner = new PayInfoDataMiner();
        if (order == null || StringUtil.isBlank(order.getPayParams())) {
            ToastUtil.showAsync(activity, "无法支付：订单信息不完整或已经丢失");
        } else {
            ArrayMap<String, String> params = new ArrayMap<>();
            // The pay params are parsed as a URI and only the query part is used; "x?a=1&b="
            // becomes {a=1}, since empty values are dropped. For a repeated key, getQueryParameter
            // returns its first value.
            Uri uri = Uri.parse(order.getPayParams());
            for (String paramKey : uri.getQueryParameterNames()) {
                String paramValue = uri.getQueryParameter(paramKey);
                if (StringUtil.isNotEmpty(paramValue)) {
                    params.put(paramKey, paramValue);
                }
            }
            LoadingDialog.show(activity, "正在获取支付信息请稍后...");
            DataMiner dataMiner = ZData.getMinerFactory(PayMiners.class)
                    .requestPay("1", params, miner);
            // Tag 2 marks the payment-info fetch, which makes onDataArrived call pay instead of
            // reporting success.
            dataMiner.setTag(2);
            dataMiner.start();
        }
    }

    /**
     * One observer class serves both requests. The miner id tells them apart in onDataArrived.
     */
    class PayInfoDataMiner implements DataMiner.DataMinerObserver {

        @Override
        public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
            TaskUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss();
                }
            });
            return false;
        }

        @Override
        public void onDataArrived(final DataMiner dataMiner) {
            TaskUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss();
                    // Tag 2: the response's PayInfo goes to the subclass's pay, which starts the
                    // third-party flow. Any other tag: the server message is toasted and a success
                    // result with this pay type but no PayInfo is reported.
                    if (dataMiner.getTag() == 2) {
                        PayInfo info = ((PayMiners.PayInfoEntity) dataMiner.getData()).getResponseData();
                        ToastUtil.showAsync(activity, "正在调启第三方支付");
                        pay(info);
                    } else {
                        BaseDataEntity entity = (BaseDataEntity) dataMiner.getData();
                        ToastUtil.showAsync(activity, entity.getResponseMsg());
                        PayResult payResult = new PayResult();
                        payResult.setPayType(payType);
                        payResult.setStatus(PayEnum.PayStatus.PAY_SUCCEED);
                        notifyResult(payResult);
                    }
                }
            });
        }
    }
}
