/*
 * Wraps a BubbleLayout in a content-sized PopupWindow that closes on an outside touch; the caller
 * shows and dismisses the returned window.
 */
package com.jalrator.textile.common.ui.bubble;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 以 BubbleLayout 为内容的 PopupWindow, 点击外部关闭
 */
public class BubblePopupHelper {

    public static PopupWindow create(Context context, BubbleLayout bubbleLayout) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(bubbleLayout);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Color 0 is fully transparent; setting a background is what lets an outside touch dismiss
        // the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }
}
