/*
 * Callback that pay actions use, through notifyResult, to hand back a PayResult.
 */
package com.pririvel.textile.user.pay.action;

import com.pririvel.textile.user.pay.model.PayResult;

/**
 * 支付返回结果
 */

public interface PayResultCallBack {
    void onPayResult(PayResult result);
}
