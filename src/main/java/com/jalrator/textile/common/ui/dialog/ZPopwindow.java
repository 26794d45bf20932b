/*
 * Popup window that wraps the caller's view in a container layout with a cover area; tapping the
 * cover dismisses the popup. It spans the full width, wraps its content height, takes focus and
 * has a transparent background. On API level 24, showAsDropDown first sets the height to the space
 * between the anchor's visible bottom and the bottom of the screen. It shows nothing when the
 * context does not resolve to a live Activity.
 */
package com.jalrator.textile.common.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalrator.android.framework.util.ContextUtil;
import com.jalrator.textile.common.R;

/**
 * 自定义popview，封装了 PopupWindow，在 Android 7.0 上 showAsDropDown 时手动指定高度
 */
public class ZPopwindow extends PopupWindow {

    private Context context;

    /**
     * @param contentView 填充的内容
     */
    public ZPopwindow(Context context, View contentView) {
        super(context);
        this.context = context;
        init(context, contentView);
    }

    private void init(Context context, View view) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.popwindow_content_view, null);
        View coverView = contentView.findViewById(R.id.cover_view);
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The caller's view is added after the container's existing children, including the cover
        // view.
        contentView.addView(view);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        // The background is fully transparent, so only the inflated content is drawn.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        Activity activity = ContextUtil.getActivity(context);
        // Returns without showing when there is no Activity or it is finishing.
        if (activity == null || activity.isFinishing()) return;
        if (Build.VERSION.SDK_INT == 24) {//Android 7.0：高度设为锚点下方到屏幕底部的距离
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // For example, a screen 1920 px high with the anchor's visible bottom at 400 gives a
            // popup height of 1520 px.
            int heightMinus = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(heightMinus);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
