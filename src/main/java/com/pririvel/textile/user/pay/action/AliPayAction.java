/*
 * Runs an Alipay payment: pay hands the payment code to the Alipay SDK on a background thread,
 * then posts the returned string to the main thread, where handleResult parses it into a PayResult
 * and passes it to the callback through notifyResult.
 */
package com.pririvel.textile.user.pay.action;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.pririvel.textile.user.pay.model.PayEnum;
import com.pririvel.textile.user.pay.model.PayInfo;
import com.pririvel.textile.user.pay.model.PayResult;
import com.pririvel.textile.user.pay.model.ZPayOrder;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;

/**
 * 支付宝支付
 */

public class AliPayAction extends ZPayAction {
    private PayInfo payInfo;

    public AliPayAction(Activity activity, PayEnum.PayType payType, ZPayOrder order, PayResultCallBack callBack) {
        super(activity, payType, order, callBack);
    }

    @Override
    public void pay(final PayInfo info) {
        // Kept in a field so handleResult can attach it to the result; a null info makes pay do
        // nothing, and no callback fires.
        payInfo = info;
        if (payInfo != null) {
            // The SDK pay call runs synchronously, so it is moved off the main thread, and its
            // result is posted back to the main thread before handling.
            new Thread() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(activity);
                    // 调用支付接口，获取支付结果
                    final String result = alipay.pay(payInfo.getPaymentcode(), true);
                    TaskUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            handleResult(result);
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * 解析支付宝返回的结果字符串（以";"分隔的 key={value} 形式）
     */
    public void handleResult(String result) {
        PayResult payResult = new PayResult();
        if (StringUtil.isNotEmpty(result)) {
            String[] mapStr = result.split(";");
            for (String attr : mapStr) {
                // Only an exact "9000" status counts as success; any other status text gives
                // failure, and with no resultStatus entry the status is left unset. For
                // "resultStatus={9000};memo={}" the result is success with an empty message.
                if (attr.startsWith("resultStatus")) {
                    String status = extractField(attr, "resultStatus");
                    payResult.setStatus(StringUtil.equalsNullSafe(status, "9000")
                            ? PayEnum.PayStatus.PAY_SUCCEED : PayEnum.PayStatus.PAY_FAILURE);
                }
                if (attr.startsWith("memo")) {
                    payResult.setMsg(extractField(attr, "memo"));
                }
            }
        } else {
            // A null or empty result string is treated as failure.
            payResult.setStatus(PayEnum.PayStatus.PAY_FAILURE);
        }
        payResult.setPayType(PayEnum.PayType.ALI_PAY);
        payResult.setPayInfo(payInfo);
        notifyResult(payResult);
    }

    private String extractField(String attr, String filed) {
        String heads = filed + "={";
        // Returns the text between "name={" and the last "}" in the segment, so "memo={ok}" gives
        // "ok". The caller passes only segments starting with that name, so indexOf finds it at
        // position 0.
        int start = attr.indexOf(heads);
        return attr.substring(start + heads.length(),
                attr.lastIndexOf("}"));
    }
}
