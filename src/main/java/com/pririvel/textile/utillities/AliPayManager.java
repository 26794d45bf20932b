/*
 * Runs an Alipay payment off the main thread and reports the outcome on screen. pay() starts a
 * worker thread that blocks in PayTask.pay, wraps the returned string in a Message tagged
 * SDK_PAY_FLAG and sends it to mHandler. The handler parses that string with PayResult and shows
 * one toast per status, reloading the WebView on success. Both sides use the activity and WebView
 * given to the constructor.
 */
package com.pririvel.textile.utillities;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.pririvel.textile.R;
import com.pririvel.textile.enties.PayResult;

public class AliPayManager {


    /**
     * Message code that marks a payment result; handleMessage only acts on this value.
     */
    public static final int SDK_PAY_FLAG = 1;
    Activity context;
    WebView mWebView;
    public AliPayManager(Activity context,WebView mWebView){
        this.context = context;
        this.mWebView = mWebView;




    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this manager, so it
     * should be built on the UI thread for the toasts and the reload to run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A result that arrives after the activity has finished or is finishing is dropped, so
            // no toast is shown on a dead window.
            if(context!=null&&!context.isFinishing()){
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        // msg.obj is the raw result string returned by PayTask.pay in the worker
                        // thread.
                        PayResult payResult = new PayResult((String) msg.obj);
                        payResult.getResult();

                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(context, R.string.pay_suc, Toast.LENGTH_SHORT).show();
                            // The WebView may be null; then success only shows the toast.
                            if(mWebView!=null){
                                mWebView.reload();
                            }
                        } else {
                            // “8000”代表支付结果还在等待确认
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(context, R.string.pay_loading, Toast.LENGTH_SHORT).show();

                            } else {
                                // “6001”代表用户取消支付，其他值为支付失败
                                if(TextUtils.equals(resultStatus,"6001")){
                                    Toast.makeText(context, R.string.pay_cancel, Toast.LENGTH_SHORT).show();
                                }else{
                                    // Any other status falls here, including a null status, since
                                    // TextUtils.equals(null, "9000") is false.
                                    Toast.makeText(context, R.string.pay_fail, Toast.LENGTH_SHORT).show();
                                }


                            }
                        }
                        break;
                    }
                    // Messages with other codes are ignored.
                    default:






                        break;
                }
            }

        };
    };



    /**
     * params is the order string, passed unchanged to PayTask.pay. Each call starts a new thread,
     * and each thread posts its own result.
     */
    public void pay(final String params){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(context);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(params, true);


                // The what and obj values set here are exactly what the SDK_PAY_FLAG case reads
                // back.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
