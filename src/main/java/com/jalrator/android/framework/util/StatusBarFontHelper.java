/*
 * Tries vendor-specific ways to switch the status bar icon color, choosing by the API level and by
 * which attempt succeeds. It reports the path taken as an int code.
 */
package com.jalrator.android.framework.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏前景色设置工具类
 */
public class StatusBarFontHelper {

    /**
     * 设置状态栏前景色（字体、icon的颜色）
     * @param activity 状态栏前景色所属的Activity
     * @param decorView 用于适配状态栏的视图
     * @param isDarkMode 设置字体颜色，true 为深色模式，false 为浅色模式。
     * @return 返回0时，表示系统版本不支持。1 表示在MIUI上设置成功，2 表示在FLYME上设置成功，
     *         3 表示在Android 6.0 及以上设置成功，-1 表示设置失败。
     */
    public static int setStatusBarFontMode(Activity activity , View decorView , boolean isDarkMode) {

        // Below API 19 nothing is attempted and 0 is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // 不支持
            return 0 ;
        } else {

            int result;

            // 先判断 Flyme
            FlymeHelper flymeHelper = new FlymeHelper();
            // The FlymeHelper attempt runs first on every supported level, and if it succeeds the
            // result is 2, even on API 23 and above.
            if (flymeHelper.setDarkStatusBarIcon(activity,decorView,isDarkMode)){
                result = 2;
            }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                // 再判断 MIUI
                MIUIHelper miuiHelper = new MIUIHelper();
                // Below API 23 the MIUIHelper attempt follows. If it also fails, the result is -1,
                // and from API 21 on the status bar is painted opaque black.
                if (miuiHelper.setStatusBarDarkMode(activity, decorView, isDarkMode)){
                    result = 1;
                }else {
                    result = -1;
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // 默认黑色状态栏
                            activity.getWindow().setStatusBarColor(0xFF000000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else {
                // Android Modern
                AndroidMHelper androidMHelper = new AndroidMHelper();
                androidMHelper.setStatusBarDarkMode(activity,decorView,isDarkMode);
                // On API 23 and above, 3 is returned without checking the outcome of the call
                // above.
                result = 3;
            }
            return result;

        }
    }

}
