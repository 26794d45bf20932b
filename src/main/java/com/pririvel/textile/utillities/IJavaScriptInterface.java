/*
 * Exposes methods that script in a WebView page can call to drive native behaviour: page
 * navigation, channel switching, image preview and saving, sharing, clipboard, payment,
 * third-party login, dialogs and reload events. Bridge calls arrive on a WebView background
 * thread, so every method that touches views or shows UI posts a Message to mHandler, which
 * dispatches on the what codes below. Third-party login runs from login3th through LoginListener
 * to a WHAT_START message and then login(), whose server reply stores the user and posts
 * LOGIN_SUC_STATUS. A timer started by startTimer sends WHAT_CALL every 600 ms while status is 0,
 * which pushes the stored user's cookies into the page.
 */
package com.pririvel.textile.utillities;

import com.jalrator.android.framework.util.Logger;
import com.jalrator.textile.common.setting.SettingManager;
import com.jalrator.textile.common.tools.Utils;
import com.jalrator.android.framework.util.StringUtil;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.Request;
import com.jalrator.textile.common.tools.ActivityFunction;
import com.jalrator.textile.common.ui.image.PreviewImageActivity;
import com.pririvel.textile.R;
import com.pririvel.textile.activities.MainActivity;
import com.pririvel.textile.base.BaseApplication;
import com.pririvel.textile.enties.ActionBean;
import com.pririvel.textile.enties.MessageBean;
import com.pririvel.textile.enties.ReloadBean;
import com.pririvel.textile.enties.UserInfoBean;
import com.pririvel.textile.service.NetworkService;
import com.pririvel.textile.service.NormalPostRequest;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class IJavaScriptInterface {

    /**
     * Names accepted in the function argument of browseOrDownloadImage; any other value makes that
     * method do nothing.
     */
    interface Function {
        //图片浏览或下载
        public static final String functionGetBrowseImages = "functionGetBrowseImages";
        public static final String functionSaveImages = "functionSaveImages";
    }

    /**
     * Message.what codes dispatched by mHandler's single if-else chain, so each value must stay
     * distinct. WHAT_START carries a String[3] (client, userid, token); SHOW_MSG_START,
     * PAY_STATUS_PAY and CHANGE_CHANNEL carry a String in obj; GO_BACK carries its code in arg1;
     * SHOW_DIALOG carries a MessageBean.
     */
    public static final int WHAT_START = 1;
    public static final int WHAT_CALL = 2;
    public static final int SHOW_MSG_START = 3;
    public static final int PAY_STATUS_PAY = 4;
    public static final int LOGIN_OUT_STATUS = 5;
    public static final int LOGIN_SUC_STATUS = 6;
    public static final int CHANGE_CHANNEL = 7;
    public static final int GO_BACK = 8;
    public static final int SHOW_DIALOG = 9;

    /**
     * Used for intents, toasts, resources and the BaseApplication cast; most paths dereference it
     * without a null check, so it must be non-null.
     */
    private Activity context;
    private WebView mWebView;

    public IJavaScriptInterface(Activity context, WebView mWebView) {
        this.context = context;
        this.mWebView = mWebView;
    }

    //到相关页面
    @JavascriptInterface
    public void pushpage(String path, String params) {
        ActionBean action = new ActionBean();
        action.setActionPath(path);
        action.setActionValue(params);
        // Util.StartWithPagePath builds an Intent from the path and value; a null result is
        // skipped, so nothing is started.
        Intent intent = Util.StartWithPagePath(context, action);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    //切换渠道
    @JavascriptInterface
    public void functionMallchannel() {

        String service_channel = "";
        // Toggles SERVICE_CHANNEL: a stored "1" becomes "2", and any other value, including a
        // missing setting read as "", becomes "1". The new value also goes into the app-wide store
        // bean.
        if (SettingManager.getStringOrDefault("SERVICE_CHANNEL", "").equals("1")) {
            service_channel = "2";
            SettingManager.putString("SERVICE_CHANNEL", service_channel);
        } else {
            service_channel = "1";
            SettingManager.putString("SERVICE_CHANNEL", service_channel);
        }
        BaseApplication.getInstance().getmStoreBean().setServiceChannel(service_channel);
        // The setting is saved even when the page can no longer be reloaded; only the reload is
        // skipped.
        if (context.isFinishing() || mWebView == null)
            return;

        // Reloading must run on the handler's thread, so the new channel travels in msg.obj to the
        // CHANGE_CHANNEL branch, which rewrites the mallchannel parameter of the current URL.
        Message msg = mHandler.obtainMessage(CHANGE_CHANNEL);
        msg.obj = service_channel;
        mHandler.sendMessage(msg);

    }


    /**
     * 下载或显示大图
     *
     * @param function functionGetBrowseImages or functionSaveImages
     * @param images   多个图片，以|||分开
     */
    @JavascriptInterface
    public void browseOrDownloadImage(String function, String images) {
        if (StringUtil.isBlank(images))
            return;
        // The separator is the literal "|||", escaped because split takes a regex; e.g.
        // "a.jpg|||b.jpg" gives two entries, each URL-decoded before use.
        String imgs[] = images.split("\\|\\|\\|");
        if (function.equals(Function.functionGetBrowseImages)) {
            ArrayList<String> mImages = new ArrayList<String>();
            for (int i = 0; i < imgs.length; i++) {
                String img = URLDecoder.decode(imgs[i]);
                mImages.add(img);
            }
            // The preview opens at index 0, the first image in the list.
            context.startActivity(PreviewImageActivity.createIntent(context, mImages, 0));
        } else if (function.equals(Function.functionSaveImages)) {
            // Each image is saved with its own saveImage call, in list order.
            for (int i = 0; i < imgs.length; i++) {
                String imageUrl = URLDecoder.decode(imgs[i]);
                ActivityFunction.saveImage(context, imageUrl);
            }
        }
    }

    @JavascriptInterface
    public void functionShare(String images, String text) {
        // ShareUtil.share takes the text before the images, the reverse of this method's parameter
        // order.
        ShareUtil.getInstance().share(context, text, images);

    }

    @JavascriptInterface
    public void copy(String str) {
        Utils.copyToClipboard(str, context);
        // The clipboard is written at once, but the confirmation toast goes through mHandler
        // because a Toast needs a Looper thread.
        Message msg = mHandler.obtainMessage(SHOW_MSG_START);
        msg.obj = context.getResources().getString(R.string.copy_suc);
        mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void goback(String status) {
        // status must be decimal integer text, since Integer.valueOf parses it; the parsed code
        // reaches the GO_BACK branch in arg1.
        if (context == null || context.isFinishing() || mWebView == null)
            return;
        Message msg = mHandler.obtainMessage(GO_BACK);
        msg.arg1 = Integer.valueOf(status);
        mHandler.sendMessage(msg);
    }

    /**
     * 弹出显示
     */
    @JavascriptInterface
    public void hudshow(String msg) {
        Message mMessage = mHandler.obtainMessage(SHOW_MSG_START);
        mMessage.obj = msg;
        mHandler.sendMessage(mMessage);
    }

    /**
     * 跳转支付 各种支付方式
     */
    @JavascriptInterface
    public void functionPay(String p) {
        // The raw pay string is handed to PayUtil on the handler's thread, where its query part is
        // parsed into request parameters.
        Message msg = mHandler.obtainMessage(PAY_STATUS_PAY);
        msg.obj = p;
        mHandler.sendMessage(msg);
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this object and runs every branch there; bridge methods and the timer both funnel
     * UI work through it.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == WHAT_CALL) {
                if (null != mWebView) {
                    // Reached on each timer tick while status is 0; each tick calls the page's
                    // addcookie function twice, for username and for key, so the page sees the
                    // native login.
                    UserInfoBean user = ((BaseApplication) context.getApplication()).getUserInfo();
                    if (user != null && !isLogined && !isLogined) {
                        //发送cookie，保持登陆一致
                        Util.CallFunctionForName(mWebView, "addcookie", "username", user.getUserid());
                        Util.CallFunctionForName(mWebView, "addcookie", "key", user.getKey());
                    }
                }
            } else if (msg.what == WHAT_START) { //登陆

                // obj is the array built in LoginListener.onComplete: platform label, user id,
                // token, in that order.
                String[] array = (String[]) msg.obj;
                login(array[0], array[1], array[2]);

            } else if (msg.what == SHOW_MSG_START) { //显示
                Toast mToast = Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            } else if (msg.what == PAY_STATUS_PAY) { //支付

                // Each payment message gets its own PayUtil.
                PayUtil payUtil = new PayUtil(context, msg.obj.toString(), mWebView);
                payUtil.PayOrder();
            } else if (msg.what == LOGIN_SUC_STATUS) {
                UserInfoBean user = ((BaseApplication) context.getApplication()).getUserInfo();
                if (user != null) {
                    // Posts the stored user on EventBus; nothing is posted when no user is stored.
                    EventBus.getDefault().post(user);
                }
            } else if (msg.what == LOGIN_OUT_STATUS) {
                // Logout is signalled with a UserInfoBean holding empty username and key, after
                // which the stored user is cleared.
                UserInfoBean user = new UserInfoBean("", "");
                EventBus.getDefault().post(user);
                ((BaseApplication) context.getApplication()).setUser(null);
            } else if (msg.what == CHANGE_CHANNEL) {
                String url = mWebView.getUrl();
                url = Util.replaceParams(url, "mallchannel", msg.obj.toString());
                mWebView.loadUrl(url);
            } else if (msg.what == GO_BACK) {
                int code = msg.arg1;
                // Codes: 100 brings MainActivity to the front, clearing activities above it and
                // reusing the running instance; 10 finishes this activity; 0 steps back in WebView
                // history if possible and otherwise does nothing; any other value steps back or,
                // with no history left, finishes the activity.
                if (code == 100) {
                    Intent mIntent = new Intent(context, MainActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(mIntent);
                } else if (code == 10) {//关闭
                    context.finish();
                } else if (code == 0) {
                    if (mWebView.canGoBack())
                        mWebView.goBack();
                } else {
                    if (mWebView.canGoBack())
                        mWebView.goBack();
                    else
                        context.finish();
                }
            } else if (msg.what == SHOW_DIALOG) {
                initDialog(msg);
            }
        }
    };

    /**
     * ShareSDK callback for login3th. On ACTION_USER_INFOR it reads the platform token and user
     * id, clears the platform's stored account, and hands the values to login() on the handler's
     * thread in a WHAT_START message labelled "wechat".
     */
    class LoginListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> hashMap) {

            if (action == Platform.ACTION_USER_INFOR) {// 执行登陆，获取自己账号信息
                PlatformDb platDB = platform.getDb();// 获取平台数据DB
                String token = platDB.getToken();
                String id = platDB.getUserId();
                //清空当前账号
                platform.removeAccount();
                if (null != mWebView) {
                    // 发送用户信息
                    Message msg = mHandler.obtainMessage();
                    msg.what = WHAT_START;
                    msg.obj = new String[]{"wechat", id, token};
                    mHandler.sendMessage(msg);
                }
            }
        }

        /**
         * Shows the throwable's message, or a fixed text when there is none, then clears the
         * platform account.
         */
        public void onError(Platform platform, int action, Throwable throwable) {
            String s;
            if (throwable != null) {
                s = throwable.getMessage();
            } else {
                s = "授权失败";
            }
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
            platform.removeAccount();
            Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
        }

        public void onCancel(Platform platform, int action) {
            Toast.makeText(context, "取消授权", Toast.LENGTH_SHORT).show();
            platform.removeAccount();
        }

    }

    @JavascriptInterface
    public void login3th(String platformName) {

        Platform platform;
        // Only an exact match of QQ.NAME selects QQ; any other name falls back to WeChat.
        // platformName must be non-null.
        if (platformName.equals(QQ.NAME)) { //qq登陆
            platform = ShareSDK.getPlatform(context, QQ.NAME);
        } else { //微信登陆
            platform = ShareSDK.getPlatform(context, Wechat.NAME);
        }
        //设置登录回调
        platform.setPlatformActionListener(new LoginListener());
        platform.SSOSetting(false);
        //获取用户资料
        platform.showUser(null);
        Toast.makeText(context, R.string.login3th_tip, Toast.LENGTH_SHORT).show();

    }

    /**
     * 登陆成功
     */
    @JavascriptInterface
    public void loginsuccess(String username, String key) {
        // The user is stored immediately on the calling thread; only the EventBus post goes
        // through the handler. Nothing happens once the activity is finishing.
        if (!context.isFinishing()) {
            ((BaseApplication) context.getApplication()).setUser(new UserInfoBean(username, key));
            Message msg = mHandler.obtainMessage();
            msg.what = LOGIN_SUC_STATUS;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 注销登陆
     */
    @JavascriptInterface
    public void logoutsuccess() {

        if (!context.isFinishing()) {
            ((BaseApplication) context.getApplication()).setUser(null);
            Message msg = mHandler.obtainMessage();
            msg.what = LOGIN_OUT_STATUS;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * 打开链接
     */
    @JavascriptInterface
    public void callurl(String url) {
        // Hands the URL to whichever app handles ACTION_VIEW; if none is installed, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * 刷新指定
     */
    @JavascriptInterface
    public void reload(int status) {

        // The bean is tied to this WebView, so subscribers receive it together with the view it
        // came from.
        ReloadBean mUserStatus = new ReloadBean(status);
        mUserStatus.setWebView(mWebView);
        EventBus.getDefault().post(mUserStatus);
    }

    /**
     * 刷新所有
     */
    @JavascriptInterface
    public void reloadAll(int status) {

        // Same as reload but setWebView is not called on the bean.
        ReloadBean mUserStatus = new ReloadBean(status);
        EventBus.getDefault().post(mUserStatus);
    }

    /**
     * 显示对话框
     */
    @JavascriptInterface
    public void alertTip(String type, String title, String content, String btn1, String btn2) {
        // Dialog creation needs the UI thread, so the five strings are bundled in a MessageBean
        // and shown by initDialog from the SHOW_DIALOG branch.
        MessageBean bean = new MessageBean(type, title, content, btn1, btn2);
        Message msg = mHandler.obtainMessage();
        msg.what = SHOW_DIALOG;
        msg.obj = bean;
        mHandler.sendMessage(msg);
    }

    private void initDialog(Message msg) {
        MessageBean bean = (MessageBean) msg.obj;
        DialogUtil.createDialog(bean, context, mWebView);
    }

    /**
     * Read by the WHAT_CALL branch; while it is false each tick resends the cookies.
     */
    boolean isLogined = false;

    private TimerTask mTimerTask;
    private Timer timer;
    /**
     * 0 while ticks should send WHAT_CALL, -1 when paused or cancelled; the TimerTask reads it on
     * the timer's own thread.
     */
    private int status = -1;

    /**
     * Keeps the timer and task alive and only makes each tick skip its send; startTimer later
     * resumes without scheduling again.
     */
    public void pauseTimer() {
        this.status = -1;
    }

    public void startTimer() {
        this.status = 0;

        // A task is scheduled only when the timer or task had to be created; on a resume after
        // pauseTimer both exist, isNew stays false and the running schedule continues. The first
        // tick comes 600 ms after scheduling, then every 600 ms.
        boolean isNew = false;
        if (timer == null) {
            isNew = true;
            timer = new Timer();
        }

        if (mTimerTask == null) {

            isNew = true;
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    if (status == 0) {
                        mHandler.sendEmptyMessage(WHAT_CALL);
                    }
                }
            };
        }

        if (isNew)
            timer.schedule(mTimerTask, 600, 600);
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so both references are cleared; the next
     * startTimer builds new ones and isNew makes it schedule.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        this.status = -1;
    }

    /**
     * 3方登陆
     */
    void login(final String client, final String userid, final String token) {
        // Posts the parameters built by NetworkService.login to the host's /mobile/index.php
        // through the app's Volley queue. NormalResponse filters the reply, so Success runs only
        // when the code equals RESPONSE_OK and the activity is alive.
        BaseApplication app = (BaseApplication) context.getApplication();
        NetworkService mNetworkService = NetworkService.getInstance(context);
        HashMap<String, String> params = mNetworkService.login(client, userid, token);
        NormalPostRequest request = new NormalPostRequest(Request.Method.POST,
                app.getHost() + "/mobile/index.php",
                new NormalResponse(context, new NormalResponse.IResponseListener() {
                    @Override
                    public void Success(JSONObject response) {
                        Logger.debug("TextileShell", response + "------login-success-jsi");
                        if (response != null) {
                            JSONObject data = response.optJSONObject("datas");
                            if (data != null) {
                                String name = data.optString("username", "");
                                String key = data.optString("key", "");
                                // The user is saved only when datas holds both a non-blank
                                // username and key; otherwise the reply only reaches the debug
                                // log.
                                if (!StringUtil.isBlank(name) && !StringUtil.isBlank(key)) {
                                    //成功则保存
                                    ((BaseApplication) context.getApplication()).setUser(new UserInfoBean(name, key));
                                    Message msg = mHandler.obtainMessage();
                                    msg.what = LOGIN_SUC_STATUS;
                                    mHandler.sendMessage(msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void Fail(int code, String msg) {
                        // Failures are only logged here; NormalResponse has already shown any
                        // error text as a toast.
                        Logger.debug("TextileShell", msg + "------login-fail-jsi");
                    }
                }), params);
        app.getQueue().add(request);
    }
}
