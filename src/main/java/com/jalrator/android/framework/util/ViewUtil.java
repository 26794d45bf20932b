/*
 * View helpers for typed lookups, adding full-span color strips to a parent, measuring
 * unconstrained width, and click debouncing that relies on TaskUtil's main-thread handler.
 */
package com.jalrator.android.framework.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * 与视图相关的辅助类.
 */
public class ViewUtil {

    public static <T extends View> T findView(View view, int resourceId) {
        // The result is cast to whatever view type the caller assigns it to.
        return view.findViewById(resourceId);
    }

    public static <T extends View> T findView(Activity activity, int resourceId) {
        return activity.findViewById(resourceId);
    }

    public static void addColorBar(ViewGroup parent, int color, int height) {
        View view = new View(parent.getContext());
        view.setBackgroundColor(color);
        // The strip spans the parent's width at the given pixel height; addColorColumn mirrors
        // this with the given width and full height.
        parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    public static void addColorColumn(ViewGroup parent, int color, int width) {
        View view = new View(parent.getContext());
        view.setBackgroundColor(color);
        parent.addView(view, width, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static int measureWidth(View view) {
        measure(view);
        return view.getMeasuredWidth();
    }

    private static void measure(View view) {
        // Unspecified specs on both axes let the view report its natural size, so measureWidth
        // returns the width its content asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * 为View设置防抖的点击监听。
     * <p/>
     * 设置该监听后，用户在300ms内只能够点击一次。
     *
     * @param view     被监听的View
     * @param listener 点击监听
     */
    public static void setDebouncedClickListener(final View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the view before calling the listener blocks further clicks. The view
                // is enabled again 300 ms later on the main thread.
                v.setEnabled(false);
                listener.onClick(v);
                TaskUtil.runOnMainThreadDelayed(new RestoreViewEnableTask(v), 300);
            }
        });
    }

    private static class RestoreViewEnableTask implements Runnable {

        /**
         * The reference is weak, so the pending task does not keep a discarded view alive; if the
         * view is gone, nothing happens.
         */
        WeakReference<View> viewRef;

        public RestoreViewEnableTask(View view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            View view = viewRef.get();
            if (view != null) {
                view.setEnabled(true);
            }
        }
    }
}
