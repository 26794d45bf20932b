/*
 * Runs a WeChat payment: pay builds a PayReq from the JSON payment code, sends it through the
 * WeChat API and registers this object on EventBus. A later WxPayEvent carries the returning
 * intent; payResultDispose unregisters and has the API dispatch it to onResp, which turns the
 * response into a PayResult for the callback.
 */
package com.pririvel.textile.user.pay.action;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pririvel.textile.user.R;
import com.pririvel.textile.user.pay.model.PayEnum;
import com.pririvel.textile.user.pay.model.PayInfo;
import com.pririvel.textile.user.pay.model.PayResult;
import com.pririvel.textile.user.pay.model.ZPayOrder;
import com.jalrator.textile.common.eventbus.WxPayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 微信支付
 */

public class WxPayAction extends ZPayAction implements IWXAPIEventHandler {
    /**
     * Created only in pay. payResultDispose uses it, so an event must not arrive before pay has
     * run.
     */
    private IWXAPI api;
    private PayInfo payInfo;

    public WxPayAction(Activity activity, PayEnum.PayType payType, ZPayOrder order, PayResultCallBack callBack) {
        super(activity, payType, order, callBack);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // errCode 0 means success; any other code, or a null response, is failure. errStr is
        // passed on as the message and may be null.
        PayResult payResult = new PayResult();
        if (baseResp != null) {
            payResult.setStatus(baseResp.errCode == 0 ? PayEnum.PayStatus.PAY_SUCCEED : PayEnum.PayStatus.PAY_FAILURE);
            payResult.setMsg(baseResp.errStr);
        } else {
            payResult.setStatus(PayEnum.PayStatus.PAY_FAILURE);
        }
        payResult.setPayType(PayEnum.PayType.WX_PAY);
        payResult.setPayInfo(payInfo);
        notifyResult(payResult);
    }

    private PayReq buildPayReq(String result) {
        PayReq req = null;
        // An empty result gives a null request. Otherwise PrepayId, NonceStr, TimeStamp and
        // AppSignature are read from the JSON, and a key missing from it leaves that request field
        // null; packageValue is fixed to "Sign=WXPay".
        if (!TextUtils.isEmpty(result)) {
            JSONObject json = JSON.parseObject(result);
            req = new PayReq();
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = "YOUR_WX_PARTNER_ID";
            req.prepayId = json.getString("PrepayId");
            req.nonceStr = json.getString("NonceStr");
            req.timeStamp = json.getString("TimeStamp");
            req.packageValue = "Sign=WXPay";
            req.sign = json.getString("AppSignature");
        }
        return req;
    }

    @Override
    public void pay(PayInfo info) {
        payInfo = info;
        // A null info does nothing. The request is sent only if WeChat is installed and its API
        // level reaches the pay-support level; otherwise a toast is shown, and in neither case is
        // a result reported.
        if (payInfo != null) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            api = WXAPIFactory.createWXAPI(activity, null);
            // 将该app注册到微信
            api.registerApp("YOUR_WX_APP_ID");
            //判断是否有微信以及微信是否支持支付
            if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
                //调起微信支付
                PayReq req = buildPayReq(info.getPaymentcode());
                api.sendReq(req);
                // Registration happens after sendReq and only on this branch, so payResultDispose
                // only runs for a request that was actually sent.
                EventBus.getDefault().register(this);
            } else {
                Toast.makeText(activity, R.string.wx_no_pay_tips, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Subscribe
    public void payResultDispose(WxPayEvent event) {
        // Unregistering first makes this a one-shot listener: only the first WxPayEvent after a
        // payment is handled.
        EventBus.getDefault().unregister(this);
        Intent intent = event.intent;
        api.handleIntent(intent, this);
    }
}
