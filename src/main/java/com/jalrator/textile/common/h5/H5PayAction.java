/*
 * Runs a payment started from a web page. pay parses the pay URL's query and may route through
 * login first; fetchPayInfo then asks the server for payment data and, on the main thread, passes
 * its payment code to WeChat or Alipay. Alipay runs its blocking PayTask on a worker thread and
 * parses the result string. WeChat sends a PayReq and waits for a WxPayEvent, whose Intent goes
 * back through handleIntent to onResp. Both paths end in notifyResult, which calls the
 * H5PayCallBack stored by the last pay call.
 */
package com.jalrator.textile.common.h5;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.R;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.eventbus.WxPayEvent;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.service.H5PayMiners;
import com.jalrator.textile.common.tools.Generator;

import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class H5PayAction implements IWXAPIEventHandler {

    private Activity activity;
    private IWXAPI wxApi;
    /**
     * Replaced on every pay call, so only the latest caller gets results.
     */
    private H5PayCallBack callBack;

    public H5PayAction(Activity activity) {
        this.activity = activity;
    }

    public void pay(String payUrl, H5PayCallBack callBack) {

        // A null activity or empty URL returns silently, without calling callBack.
        if (activity == null || StringUtil.isEmpty(payUrl)) {
            return;
        }
        this.callBack = callBack;
        final ArrayMap<String, String> params = new ArrayMap<>();
        // Everything after the first "?" is the query; without a "?", indexOf gives -1 and the
        // whole string is parsed. Each pair is decoded and then split on its first "=" only, so
        // "order=12&sign=a%3Db" gives order→12 and sign→a=b. A key with no "=" maps to "".
        String queryStr = payUrl.substring(payUrl.indexOf("?") + 1, payUrl.length());// 去除域名或路径
        String[] kvs = queryStr.split("[&]");//分割成键值对
        for (String kv : kvs) {
            String[] mapEntry = URLDecoder.decode(kv).split("[=]", 2);
            params.put(mapEntry[0], mapEntry.length > 1 ? mapEntry[1] : "");
        }
        // 获取支付信息
        if (StringUtil.isEmpty(ZData.getBaseUrl())) {
            // When ZData.getBaseUrl() is empty, login opens first and the payment goes on only on
            // RESULT_OK. The listener is registered only for BaseActivity hosts, so other
            // activities open login without resuming.
            int requestCode = Generator.nextId();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).putResultListener(requestCode, new BaseActivity.OnActivityResultListener() {
                    @Override
                    public void onActivityResult2(BaseActivity act, int requestCode, int resultCode, Intent data) {
                        // A cancelled login drops the payment.
                        if (resultCode == Activity.RESULT_OK) {
                            fetchPayInfo(params);
                        }
                    }
                });
            }
            Router.openForResult(activity, "LoginActivity", requestCode);
        } else {
            fetchPayInfo(params);
        }
    }

    private void fetchPayInfo(ArrayMap<String, String> params) {
        ToastUtil.showAsync(activity, "正在比对支付订单信息，请稍后");
        H5PayMiners miners = ZData.getMinerFactory(H5PayMiners.class);
        // The server reply picks the channel. A null response body, or a failure reported to
        // onDataFailed, ends the flow without calling callBack. Payment starts on the main thread
        // whatever thread delivers the data.
        miners.requestOldPayInfo(params, new DataMiner.DataMinerObserver() {
            @Override
            public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
                return false;
            }

            @Override
            public void onDataArrived(DataMiner dataMiner) {
                final H5PayMiners.OldPayInfoEntity entity = (H5PayMiners.OldPayInfoEntity) dataMiner.getData();
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        H5PayInfo payInfo = entity.getResponseData();
                        if (payInfo != null) {
                            if (payInfo.isWxPay()) {
                                payWithWechat(payInfo.getPaymentcode());
                            } else {
                                payWithAlipay(payInfo.getPaymentcode());
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void notifyResult(boolean success, String message) {
        // Null-safe, so pay works without a callback.
        if (callBack != null) {
            callBack.onResult(success, message);
        }
    }

    private void payWithAlipay(final String payInfo) {
        if (StringUtil.isNotEmpty(payInfo)) {
            // PayTask.pay blocks until Alipay finishes, so it runs on its own thread and the
            // result is posted to the main thread. An empty payInfo does nothing and sends no
            // result.
            Thread payThread = new Thread() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(activity);
                    final String result = alipay.pay(payInfo, true);
                    TaskUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            handleAlipayResult(result);
                        }
                    });
                }
            };
            payThread.start();
        }
    }

    private void handleAlipayResult(String result) {

        boolean success = false;
        String message = "";
        if (StringUtil.isNotEmpty(result)) {
            // A result like "resultStatus={9000};memo={};result={...}" is split on ";". Success
            // only when resultStatus is exactly "9000"; the message comes from memo. An empty
            // result reports failure with "".
            String[] results = result.split(";");
            for (String temp : results) {
                if (temp.startsWith("resultStatus")) {
                    success = StringUtil.equalsNullSafe(extractField(temp, "resultStatus"), "9000");
                }
                if (temp.startsWith("memo")) {
                    message = extractField(temp, "memo");
                }
            }
        }
        notifyResult(success, message);
    }

    private String extractField(String source, String field) {
        String pf = field + "={";
        // Takes the text between "field={" and the last "}" of the piece, so "memo={paid}" gives
        // "paid".
        int start = source.indexOf(pf) + pf.length();
        int end = source.lastIndexOf("}");
        return source.substring(start, end);
    }

    private void payWithWechat(String payInfo) {
        if (StringUtil.isEmpty(payInfo)) {
            return;
        }

        wxApi = WXAPIFactory.createWXAPI(activity, null);
        wxApi.registerApp("YOUR_WX_APP_ID");

        // When WeChat is missing or too old for payments, a toast is shown and no callback
        // follows.
        if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
            PayReq request = buildPayReq(payInfo);
            wxApi.sendReq(request);
            // Registers for WxPayEvent only after the request is sent. payResultDispose
            // unregisters on the first event, so each payment handles one result.
            EventBus.getDefault().register(this);
        } else {
            Toast.makeText(activity, R.string.wx_no_pay_tips, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        boolean success = false;
        String message = "";
        if (baseResp != null) {
            // errCode 0 counts as success; a null response reports failure with "".
            success = baseResp.errCode == 0;
            message = baseResp.errStr;
        }
        notifyResult(success, message);
    }

    /**
     * signInfo is JSON with PrepayId, NonceStr, TimeStamp and AppSignature; the app id, partner id
     * and package value are fixed here.
     */
    private PayReq buildPayReq(String signInfo) {

        PayReq request = null;
        if (!TextUtils.isEmpty(signInfo)) {

            JSONObject obj = JSON.parseObject(signInfo);
            request = new PayReq();
            request.appId = "YOUR_WX_APP_ID";
            request.partnerId = "YOUR_WX_PARTNER_ID";
            request.prepayId = obj.getString("PrepayId");
            request.nonceStr = obj.getString("NonceStr");
            request.timeStamp = obj.getString("TimeStamp");
            request.packageValue = "Sign=WXPay";
            request.sign = obj.getString("AppSignature");
        }
        return request;
    }

    @Subscribe
    public void payResultDispose(WxPayEvent event) {
        // Unregistering first keeps a later event from being handled again. wxApi is set in
        // payWithWechat before registration, and handleIntent then calls onResp on this object.
        EventBus.getDefault().unregister(this);
        Intent intent = event.intent;
        wxApi.handleIntent(intent, this);
    }
}
