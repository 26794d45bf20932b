/*
 * Extends the WebView from com.tencent.smtt.sdk so that callers can observe changes in scroll
 * position. Each onScrollChanged call first runs the base class handling. The new and old offsets
 * are then forwarded to one optional listener kept in a field. Setting a listener replaces any
 * earlier one, and passing null stops forwarding.
 */
package com.jalrator.textile.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class CommonWevView extends WebView {

    public CommonWevView(Context context) {
        super(context);
    }

    public CommonWevView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Only one listener is kept at a time; null means scroll changes are not forwarded.
     */
    private OnScrollChangeListener scrollListener;

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        scrollListener = listener;
    }

    public static interface OnScrollChangeListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * A no-op implementation that callers can extend and override instead of implementing the
     * interface directly.
     */
    public static class OnScrollChangeAdapter implements OnScrollChangeListener {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {

        }
    }
}
