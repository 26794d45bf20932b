/*
 * Shows one toast at a time: each display cancels the previous toast held in a static field, then
 * creates a new long-duration, centered toast. Text toasts get a view built in code with the
 * toast_bg background. The async variants post the work to the main thread through TaskUtil so
 * other threads can call them.
 */
package com.jalrator.android.framework.util;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrator.android.framework.R;

/**
 * Toast辅助类.
 */
public class ToastUtil {

    /**
     * Toast实例
     */
    private static Toast toast = null;

    /**
     * 显示toast
     *
     * @param context 上下文对象
     * @param message 消息内容
     */
    public static void show(Context context, CharSequence message) {
        // The text is centered inside the toast.
        showWithGravity(context, message, Gravity.CENTER);
    }

    /**
     * 显示Toast
     *
     * @param context 上下文对象
     * @param message 消息内容
     * @param gravity Toast文字对齐方式
     */
    public static void showWithGravity(Context context, CharSequence message, int gravity) {
        // Null or empty messages are ignored.
        if (message == null || message.length() == 0) {
            return;
        }

        // The views are built on the application context, so they keep no reference to the
        // caller's Activity.
        Context appContext = context.getApplicationContext();

        FrameLayout toastView = new FrameLayout(appContext);
        toastView.setBackgroundResource(R.drawable.toast_bg);
        int horizontalPadding = DensityUtil.dip2px(appContext, 20.0F);
        // Padding of 20 dp on all sides, converted to pixels.
        int verticalPadding = DensityUtil.dip2px(appContext, 20.0F);
        toastView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        TextView textView = new TextView(appContext);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // This gravity aligns the text inside the TextView only; showView always centers the toast
        // itself.
        textView.setGravity(gravity);
        textView.setText(message);
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        toastView.addView(textView);

        showView(appContext, toastView);
    }

    /**
     * 显示自定义的view内容
     *
     * @param context   上下文对象
     * @param toastView 视图对象
     */
    public static void showView(Context context, View toastView) {
        // Any Throwable thrown while building or showing the toast is swallowed, so display
        // failures are silent.
        try {
            // Cancelling first replaces a toast that is still visible instead of waiting behind
            // it.
            cancel();
            toast = new Toast(context.getApplicationContext());
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Throwable e) {
        }
    }

    /**
     * 显示Toast
     *
     * @param context    上下文对象
     * @param resourceId 消息内容资源ID
     */
    public static void showResource(Context context, @StringRes int resourceId) {
        show(context, context.getResources().getText(resourceId));
    }

    public static void showAsync(final Context context, final CharSequence message) {
        // Lets a background thread request a toast, because the Toast is then created and shown on
        // the main looper.
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                show(context, message);
            }
        });
    }

    /**
     * 显示Toast
     *
     * @param context    上下文对象
     * @param resourceId 消息内容资源ID
     */
    public static void showAsyncResource(final Context context, final @StringRes int resourceId) {

        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showResource(context, resourceId);
            }
        });
    }

    /**
     * 隐藏toast
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            // Clearing the field lets the next call skip cancelling.
            toast = null;
        }
    }
}
