/*
 * Sets or clears a vendor dark-icon bit in the window's layout params through reflection. It
 * returns false when the window is missing or when any reflective step throws, as happens on
 * systems that lack those fields.
 */
package com.jalrator.android.framework.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * 魅族设置状态栏前景色的辅助类
 */
class FlymeHelper {

    public boolean setDarkStatusBarIcon(Activity activity , View decorView , boolean isDarkMode) {

        boolean result = true; // 是否返回成功

        Window window = activity.getWindow();
        if (window != null){
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, hence the null receiver; the flag word itself is
                // read from this window's params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isDarkMode){
                    value |= bit;
                }else {
                    value &= ((~bit));
                }
                meizuFlags.setInt(lp , value);
                // Writing the changed params back is what applies the new bits to the window.
                window.setAttributes(lp);
            }catch (Exception e){
                result = false;
            }
        }else {
            result = false;
        }

        return result;

    }


}
