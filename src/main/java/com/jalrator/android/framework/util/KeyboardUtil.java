/*
 * Shows the soft keyboard for an EditText after a delay posted through the view itself, optionally
 * running a callback afterwards. It hides the keyboard using the window token of any view on
 * screen. The shorter overloads default to a 500 ms delay and no callback.
 */
package com.jalrator.android.framework.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 关于键盘的工具类
 *
 */
public class KeyboardUtil {


    public static  void showKeyboard(final Context context , final EditText editText) {
        showKeyboard(context, editText, 500);
    }

    public static void showKeyboard(final Context context , final EditText editText , long delay) {
        showKeyboard(context,editText,delay,null);
    }

    public static void showKeyboard(final Context context, final EditText editText,
                                    long delay, final Runnable onShownCallback) {

        // Posting through the view runs the request on the view's UI thread once the delay passes.
        // The callback runs right after showSoftInput on that same thread.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

                if (onShownCallback != null) {
                    onShownCallback.run();
                }
            }
        }, delay);
    }

    /**
     * @param anyViewOnWindow 页面上已经展示的任意控件，用于获取InputMethodManager对象
     */
    public static void hideKeyboard(View anyViewOnWindow) {
        InputMethodManager imm = (InputMethodManager) anyViewOnWindow.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hiding is skipped when the input method manager reports no active input.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(anyViewOnWindow.getWindowToken(), 0);
        }
    }

}
