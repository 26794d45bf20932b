/*
 * Starts a payment from a pay string supplied by the page. PayOrder parses the query part of that
 * string into parameters, asks the server's member_payment/pay endpoint for payment codes, then
 * passes the reply to WXPayManager or AliPayManager depending on its paytype. The isLoading flag
 * lets only the first PayOrder call on an instance go ahead.
 */
package com.pririvel.textile.utillities;

import com.jalrator.android.framework.util.StringUtil;
import android.app.Activity;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.volley.Request;
import com.pririvel.textile.base.BaseApplication;
import com.pririvel.textile.service.NetworkService;
import com.pririvel.textile.service.NormalPostRequest;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

public class PayUtil {

    private Activity context;
    private String paymessage;
    private WebView mWebView;

    public PayUtil(Activity context, String paymessage, WebView mWebView) {

        this.context = context;
        this.paymessage = paymessage;
        this.mWebView = mWebView;
    }

    Toast mToast;

    /**
     * Shows toasts only while the activity is alive and reuses one Toast, so repeated messages
     * replace each other.
     */
    public void showToast(final String msg) {
        if (context != null && !context.isFinishing()) {
            if (mToast == null) {
                mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(msg);
            }
            mToast.show();
        }
    }

    public void PayOrder() {

        getPayParams();
    }

    boolean isLoading = false;

    private void getPayParams() {

        if (isLoading)
            return;
        isLoading = true;
        showToast("正在调起支付请稍等");
        final BaseApplication app = BaseApplication.getInstance();
        HashMap<String, String> map = new HashMap<String, String>();
        // getpaymentcode=1 is always sent; a page parameter of the same name overwrites it,
        // because the pairs are put afterwards.
        map.put("getpaymentcode", "1");

        // Takes the text after the first '?' (the whole string when there is none, since indexOf
        // gives -1 and substring starts at 0) and splits it on '&'. Each pair is decoded, then
        // split at its first '=' only; e.g. "order=a%3Db" decodes to "order=a=b" and maps "order"
        // to "a=b".
        String params[] = paymessage.substring(paymessage.indexOf("?") + 1, paymessage.length()).split("[&]");
        for (String p : params) {

            String kv[] = URLDecoder.decode(p).split("[=]", 2);
            map.put(kv[0], kv[1]);
        }

        // When payment_code is wxpay, a missing WeChat client stops the flow before the server is
        // contacted.
        if ("wxpay".equals(map.get("payment_code"))) {

            WXPayManager payManager = WXPayManager.getInstance(context);
            if (!payManager.IsWXAppInstalled()) {

                Toast.makeText(context, "微信客户端未安装或版本太低，请确认", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        HashMap<String, String> data = NetworkService.getInstance(context).getData("member_payment", "pay", map);

        // The parameters are encoded into the URL by Util.setRequestParams and sent as a GET,
        // although data is also passed to the request.
        String requestUrl = Util.setRequestParams(app.getHost() + "/mobile/index.php", data);
        NormalPostRequest normalPostRequest = new NormalPostRequest(Request.Method.GET,
                requestUrl,
                new NormalResponse(context, new NormalResponse.IResponseListener() {

                    @Override
                    public void Success(JSONObject response) {
                        isLoading = true;
                        JSONObject data = response.optJSONObject("datas");
                        if (data != null) {

                            String paytype = data.optString("paytype", "");
                            // The server's paytype picks the channel: wxpay registers the WebView
                            // with WXPayManager and pays with the paymentcode object; anything
                            // else is treated as Alipay with paymentcode as a string, skipped when
                            // empty.
                            if (paytype.equals("wxpay")) {

                                WXPayManager payManager = WXPayManager.getInstance(context);
                                if (!payManager.IsWXAppInstalled()) {

                                    Toast.makeText(context, "微信客户端未安装，请确认", Toast.LENGTH_SHORT).show();
                                } else {
                                    WXPayManager.setmWebView(mWebView);
                                    JSONObject paycodedata = data.optJSONObject("paymentcode");
                                    payManager.WXPay(paycodedata);
                                }

                            } else { //支付宝支付

                                String paymentcode = data.optString("paymentcode", "");
                                if (!StringUtil.isEmpty(paymentcode)) {
                                    new AliPayManager(context, mWebView).pay(paymentcode);

                                }
                            }
                        }
                    }

                    @Override
                    public void Fail(int code, String reason) {
                        // Only a generic toast here; NormalResponse has already shown any server
                        // error text.
                        showToast("调起支付应用失败");

                    }
                }), data);
        app.getQueue().add(normalPostRequest);
    }
}
