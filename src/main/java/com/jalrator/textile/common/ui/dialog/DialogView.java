/*
 * Wraps an Android Dialog whose creation waits until it is needed. The constructors keep only the
 * context, theme and content view, the setters record gravity, animation and outside-touch
 * behaviour, and initDialog builds the Dialog once from those values. Settings changed after the
 * first build are not applied, because initDialog does nothing once the dialog exists. show
 * swallows any Throwable and displays the dialog only when the context resolves to an Activity
 * that is not finishing.
 */
package com.jalrator.textile.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalrator.android.framework.util.ContextUtil;

public abstract class DialogView {

    protected Context context;
    private int theme;
    private int gravity = Gravity.CENTER;
    /**
     * 点击dialog之外，dialog关闭
     */
    private boolean cancelOnTouchOutside = true;

    private Dialog dialog;
    private int animationStyle;
    /**
     * -1 leaves the window's own height unchanged; any value of 0 or more replaces it.
     */
    private int height = -1;

    private View contentView;

    protected DialogView(Context context, int theme, @LayoutRes int layout) {
        this.theme = theme;
        this.context = context;
        contentView = View.inflate(context, layout, null);
    }

    protected DialogView(Context context, int theme, View view) {
        this.theme = theme;
        this.context = context;
        contentView = view;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    public void initDialog() {
        // Builds the Dialog only once; later calls keep the first window settings.
        if (dialog == null) {
            // A theme of 0 selects the Dialog constructor without a theme argument.
            if (theme == 0) {
                dialog = new Dialog(context);
            } else {
                dialog = new Dialog(context, theme);
            }
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            // The platform requires requestFeature before setContentView, so this order must stay.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            WindowManager m = window.getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            // Makes the dialog window as wide as the display, in pixels.
            p.width = d.getWidth();    //宽度为屏幕的宽度
            if (height > -1) {
                p.height = height;
            }
            p.gravity = gravity;
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
            window.setAttributes(p);
        }
    }

    public DialogView show() {
        try {
            initDialog();
            Activity activity = ContextUtil.getActivity(context);
            if (activity != null && !activity.isFinishing()) {
                dialog.show();
            }
        } catch (Throwable o) {
            // 显示失败时忽略
        }
        return this;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Call this only after initDialog or show, because dialog is null until then. A null listener
     * is ignored.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener){
        if(onCancelListener != null){
            dialog.setOnCancelListener(onCancelListener);
        }
    }

    /**
     * Does nothing if the dialog was never built or is not showing.
     */
    public void dismiss(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
