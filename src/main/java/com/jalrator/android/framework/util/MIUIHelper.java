/*
 * Switches to dark status bar text on a vendor system by reflection: it looks up a flag constant
 * on a class loaded by name and calls setExtraFlags on the window's class. Only when that succeeds
 * does it also make the decor view fit system windows and turn on the translucent status bar.
 * Failures in that second step are printed but do not change the returned value.
 */
package com.jalrator.android.framework.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class MIUIHelper {

    /**
     * 设置状态栏透明
     *
     * @param window 要设置的窗口
     * @param on 是否透明
     */
    @TargetApi(19)
    protected void setTranslucentStatusBar(Window window, boolean on) {

        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        // Sets or clears the translucent flag as a single bit, leaving other window flags
        // untouched; setAttributes applies the change.
        if (on) {
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            localLayoutParams.flags &= (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        window.setAttributes(localLayoutParams);
    }

    public boolean setStatusBarDarkMode(Activity activity, View decorView, boolean isDarkMode) {

        boolean result = true; // 是否返回成功

        Window window = activity.getWindow();
        if (window != null){
            Class clazz = activity.getWindow().getClass();
            try {
                int darkModeFlag;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is not used for the read.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags",int.class,int.class);
                // Passes the flag as both arguments to turn dark mode on, and 0 with the flag to
                // turn it off.
                if (isDarkMode){
                    //状态栏透明且黑色字体
                    extraFlagField.invoke(activity.getWindow(),darkModeFlag , darkModeFlag);
                }else {
                    //清除黑色字体
                    extraFlagField.invoke(activity.getWindow() , 0 , darkModeFlag);
                }
            }catch (Exception e){
                e.printStackTrace();
                // Any reflective failure, such as the class or method not existing, makes the call
                // report false.
                result = false;
            }

            if (result) {
                // 透明状态栏，失败时不影响返回结果
                try {
                    decorView.setFitsSystemWindows(true);
                    setTranslucentStatusBar(activity.getWindow(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }else {
            result = false;
        }

        return result;

    }
}
