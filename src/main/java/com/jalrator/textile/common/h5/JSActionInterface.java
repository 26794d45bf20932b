/*
 * Bridges JavaScript in a hosted WebView page to native actions such as routing, image preview and
 * saving, payment, an action sheet, clipboard, sharing, logout, back navigation, toasts, reload
 * and alert dialogs. Page script calls the @JavascriptInterface methods with string arguments. Any
 * method that touches views or dialogs posts its work with TaskUtil.runOnMainThread. The activity
 * and WebView are shared by all methods, and onDestroy clears both, after which the methods that
 * check for null do nothing. alertTip answers back into the page by calling its onAlertClick
 * function.
 */
package com.jalrator.textile.common.h5;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.util.NumberUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.R;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.eventbus.LoginOutEvent;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.router.RouterHelper;
import com.jalrator.textile.common.share.ShareImageSortDialog;
import com.jalrator.textile.common.tools.ActivityFunction;
import com.jalrator.textile.common.tools.H5Helper;
import com.jalrator.textile.common.ui.dialog.BottomMenuView;
import com.jalrator.textile.common.ui.dialog.ZAlertDialog;
import com.jalrator.textile.common.ui.image.PreviewImageActivity;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/*
    客户端操作统一接口
     */
public class JSActionInterface implements IJSInterface {

    /**
     * Used to start activities and to build dialogs, menus and toasts. It is null after onDestroy.
     */
    private BaseActivity activity;
    private WebView webView;
    /**
     * Created on the first functionactionsheet call and reused afterwards. Each call replaces its
     * menus and click listener.
     */
    private BottomMenuView bottomView;

    public JSActionInterface(BaseActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    private boolean hasContext() {
        return activity != null;
    }

    private boolean hasWebView() {
        return webView != null;
    }

    private boolean hasAll() {
        return hasContext() && hasWebView();
    }

    /**
     * Drops both references so the bridge no longer holds the page's activity or WebView. The null
     * checks in goback, logoutsuccess, reload and the payment callback then skip their work.
     */
    public void onDestroy() {
        activity = null;
        webView = null;
    }

    //跳转页面，附带参数
    @JavascriptInterface
    public void pushpage(String router, String json) {
        // The route goes through RouterHelper.remapLegacyUri, and json is appended unchanged after
        // a '?'. For example, route r and json "id=3" open remapped(r) + "?id=3".
        String uri = RouterHelper.remapLegacyUri(router);
        Router.openUri(activity, uri + "?" + json);
    }

    //跳转页面
    @JavascriptInterface
    public void pushpage(String uri) {
        Router.openUri(activity, uri);
    }

    //设置分享信息（空实现）
    @JavascriptInterface
    public void setShareParameter(String title, String desc, String imageUrl, String shareUrl) {

    }

    //浏览图片或者保存图片
    @JavascriptInterface
    public void browseOrDownloadImage(String functionName, String images) {
        if (!StringUtil.isBlank(images)) {
            // The argument to split is a regex, so the pipes are escaped to split on the literal
            // "|||". Each piece is then URL-decoded with the one-argument URLDecoder form. For
            // example, "a%2F1|||b" gives [a/1, b]. Empty pieces are kept here.
            String[] imageUrls = images.split("\\|\\|\\|");
            ArrayList<String> imageList = new ArrayList<String>();
            for (String item : imageUrls) {
                imageList.add(URLDecoder.decode(item));
            }
            // functionName selects between preview and save. Any other name decodes the list and
            // then does nothing.
            if (functionName.equals("functionGetBrowseImages")) {
                activity.startActivity(PreviewImageActivity.createIntent(activity, imageList, 0));
            } else if (functionName.equals("functionSaveImages")) {
                // Saving starts at index 0 of the decoded list.
                ActivityFunction.saveImagesSequentially(activity, 0, imageList);
            }
        }
    }

    /**
     * 调起支付
     */
    @JavascriptInterface
    public void functionPay(final String info) {
        // Pay flow runs on the main thread. Success shows a toast and closes the page, and failure
        // shows the returned message. The activity null check matters because the result can
        // arrive after onDestroy.
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                H5PayAction action = new H5PayAction(activity);
                action.pay(info, new H5PayCallBack() {
                    @Override
                    public void onResult(boolean ok, String msg) {
                        if (activity != null) {
                            if (ok) {
                                ToastUtil.showAsync(activity, "支付成功");
                                activity.finish();
                            } else {
                                ToastUtil.showAsync(activity, msg);
                            }
                        }
                    }
                });
            }
        });
    }

    //弹出actionsheet
    @JavascriptInterface
    public void functionactionsheet(final String imageUrl, final String extendId) {
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (bottomView == null) {
                    bottomView = new BottomMenuView(activity);
                    bottomView.initDialog();
                }
                String saveImage = activity.getResources().getString(R.string.btn_save_image);
                String qrCode = activity.getResources().getString(R.string.btn_scanning_code);
                String[] menus;
                // When extendId is "1", a scan-code item is added as the second entry.
                // equalsNullSafe handles a null extendId. Menu order must match the positions
                // handled in the listener below: 0 saves the image and 1 decodes a QR code from
                // it.
                if (StringUtil.equalsNullSafe(extendId, "1")) {
                    menus = new String[]{saveImage, qrCode};
                } else {
                    menus = new String[]{saveImage};
                }

                bottomView.setMenus(menus);
                // The listener is replaced on every call, so taps act on this call's imageUrl
                // rather than an earlier one.
                bottomView.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(View v, String item, int position) {
                        if (position == 0) {
                            ActivityFunction.saveImage(activity, imageUrl);
                            bottomView.dismiss();
                        } else if (position == 1) {
                            ActivityFunction.decodeQrFromUrl(activity, imageUrl);
                            bottomView.dismiss();
                        }
                    }
                });
                bottomView.show();
            }
        });

    }

    //复制
    @JavascriptInterface
    public void copy(String text) {
        ActivityFunction.copyToClipboardWithToast(activity, text, true);
    }


    //分享图片
    @JavascriptInterface
    public void functionShare(String images, final String title) {
        if (!StringUtil.isBlank(images)) {
            // Same "|||" split as browseOrDownloadImage, but empty pieces are dropped. For
            // example, "a||||||b" splits into [a, "", b] and shares [a, b].
            String[] imageUrls = images.split("\\|\\|\\|");
            final ArrayList<String> imagesList = new ArrayList<>();
            for (String image : imageUrls) {
                if (StringUtil.isNotEmpty(image)) {
                    imagesList.add(URLDecoder.decode(image));
                }
            }
            // Decoding happens on the calling thread, and only the dialog is posted to the main
            // thread.
            TaskUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ShareImageSortDialog dialog = ShareImageSortDialog.create(activity);
                    dialog.setData(title, imagesList);
                    dialog.show();
                }
            });
        }
    }

    //注销成功调
    @JavascriptInterface
    public void logoutsuccess() {
        // The finishing check keeps a repeated call from posting LoginOutEvent twice for the same
        // page. Subscribers on the default EventBus get the event before the page closes.
        if (activity != null && !activity.isFinishing()) {
            EventBus.getDefault().post(new LoginOutEvent());
            activity.finish();
        }
    }

    /**
     * tag is parsed to an int, with 0 as the fallback passed to NumberUtil.toInt. 100 routes to
     * Home, 10 closes the page, and 0 steps back in history only, staying put if there is none.
     * Any other value steps back or closes when there is no history. For example, tag "5" with no
     * history finishes the activity.
     */
    @JavascriptInterface
    public void goback(final String tag) {
        // Bridge calls arrive on the JS thread; the WebView is used on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            TaskUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Re-enters on the main thread, where the looper check passes and the real
                    // work runs.
                    goback(tag);
                }
            });
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            //根据传入的tag表示返回类型
            int type = NumberUtil.toInt(tag, 0);
            if (type == 100) {
                //跳到首页
                Router.open(activity, "Home");
            } else if (type == 10) {/*关闭web页面*/
                activity.finish();
            } else if (type == 0 ) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
            } else {//默认H5行为
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.finish();
                }
            }
        }
    }


    //用系统应用打开链接
    @JavascriptInterface
    public void callurl(String url) {
        // ACTION_VIEW with the parsed URI lets the system choose the app that opens the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    //toast展示
    @JavascriptInterface
    public void hudshow(String title) {
        ToastUtil.showAsync(activity, title);
    }

    /**
     * The reload is posted to the main thread. It is skipped once onDestroy has cleared the
     * WebView.
     */
    @JavascriptInterface
    public void reload(int type) {
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.reload();
                }
            }
        });
    }

    /**
     * A button gets text and a listener only when its text is non-empty. Cancel reports "0" and OK
     * reports "1" to the page's onAlertClick, together with callbackId so the page can match the
     * answer to its request.
     */
    @JavascriptInterface
    public void alertTip(final String callbackId, final String title, final String content,
                         final String cancelText, final String okText) {
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ZAlertDialog dialog = ZAlertDialog.create(activity).setTitle(title).addContent(content);
                if (StringUtil.isNotEmpty(cancelText)) {
                    dialog.setCancelText(cancelText);
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            H5Helper.callJsFunction(webView, "onAlertClick", callbackId, "0");
                        }
                    });
                }
                if (StringUtil.isNotEmpty(okText)) {
                    dialog.setOkText(okText);
                    dialog.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            H5Helper.callJsFunction(webView, "onAlertClick", callbackId, "1");
                        }
                    });
                }
                dialog.show();
            }
        });
    }

}
