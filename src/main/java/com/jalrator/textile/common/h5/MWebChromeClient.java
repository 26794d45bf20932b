/*
 * Customizes the X5 WebView's chrome for two jobs: full-screen video and file inputs. For video,
 * onShowCustomView stores the player's callback and fullVideo hides the activity content, adds the
 * video view at full size, forces landscape and keeps the screen on. onHideCustomView notifies the
 * callback and reverses all of this. Every file-chooser variant stores its callback and opens
 * TakePhotoActivity through BaseActivity.launchForResult. The picked URI, or null, goes through
 * setReceiveValue to whichever callbacks are stored. The context is cast to BaseActivity for
 * video, and the chooser only launches when the context is one.
 */
package com.jalrator.textile.common.h5;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.takephoto.TakePhotoActivity;
import com.jalrator.textile.common.takephoto.bean.Point;

public class MWebChromeClient extends WebChromeClient {

    /**
     * Kept so the exit path can detach the video view from the parent it was added to.
     */
    private View customView;
    private Context context;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * The two chooser entry points store different callback shapes. setReceiveValue answers each
     * one that is non-null.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    private com.tencent.smtt.sdk.ValueCallback<Uri> x5FileChooserCallback;

    public MWebChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // Stored before going full-screen so that onHideCustomView can tell the player its view
        // was hidden.
        customViewCallback = callback;
        fullVideo(view, true);
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback) {
        // The requested orientation is not passed on, because fullVideo always forces landscape.
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        fullVideo(null, false);
        super.onHideCustomView();
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that the app will answer filePathCallback itself, which
        // setReceiveValue does once the photo screen returns.
        fileChooserCallback = filePathCallback;

        showAddImgPopup();
        return true;
    }

    @Override
    public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        x5FileChooserCallback = filePathCallback;
        showAddImgPopup();
    }

    public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> filePathCallback, String acceptType) {
        x5FileChooserCallback = filePathCallback;
        showAddImgPopup();
    }

    public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> filePathCallback) {
        x5FileChooserCallback = filePathCallback;
        showAddImgPopup();
    }

    /**
     * 添加图片
     */
    private void showAddImgPopup() {
        // The launch only happens when the context is a BaseActivity. Otherwise nothing is opened.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            Intent intent = TakePhotoActivity.createIntent(new Point(), context);
            // Request code 4. The result arrives through the listener rather than the activity's
            // own onActivityResult.
            activity.launchForResult(intent, 4, new BaseActivity.OnActivityResultListener() {
                @Override
                public void onActivityResult2(BaseActivity target, int requestCode, int resultCode, Intent data) {
                    String resultUri = TakePhotoActivity.getResultUri(data);
                    // The page's file input waits for an answer, null when nothing was taken.
                    setReceiveValue(StringUtil.isNotEmpty(resultUri) ? Uri.parse(resultUri) : null);
                }
            });
        }
    }

    //全屏播放配置
    private void fullVideo(View view, boolean enter) {
        BaseActivity activity = ((BaseActivity) context);
        View contentLayout = activity.getContentLayout();
        Window window = activity.getWindow();
        if (enter) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Flags are ORed in here and cleared with AND-NOT on exit, so other window flags are
            // left untouched.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            window.setAttributes(lp);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            customView = view;
            // Hides the normal page content and lays the player view over the whole window with
            // MATCH_PARENT in both directions.
            contentLayout.setVisibility(View.GONE);
            activity.addContentView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            lp.flags &= (~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            window.setAttributes(lp);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            // Detaches the player view from whatever parent it was added to. The field still
            // refers to it afterwards.
            if (customView != null) {
                if (customView.getParent() != null) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
            }
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The array callback gets a one-element array or null, and the single-URI callback gets the
     * URI or null. A null answer is what a page sees when nothing was picked.
     */
    private void setReceiveValue(Uri result) {
        if (fileChooserCallback != null) {
            if (result != null) {
                fileChooserCallback.onReceiveValue(new Uri[]{result});
            } else {
                fileChooserCallback.onReceiveValue(null);
            }
        }
        if (x5FileChooserCallback != null) {
            if (result != null) {
                x5FileChooserCallback.onReceiveValue(result);
            } else {
                x5FileChooserCallback.onReceiveValue(null);
            }
        }
    }
}
