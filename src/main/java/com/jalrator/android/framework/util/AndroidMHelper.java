/*
 * Sets or clears only the light-status-bar bit in the window decor view's flags, keeping the other
 * bits; a set bit draws dark status bar icons, and success is always reported.
 */
package com.jalrator.android.framework.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;

/**
 * Android 6.0+ status bar icon colour through SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
 */
class AndroidMHelper {

    @TargetApi(23)
    public boolean setStatusBarDarkMode(Activity activity, View decorView, boolean isDarkMode) {
        View view = activity.getWindow().getDecorView();
        int flags = view.getSystemUiVisibility();
        if (isDarkMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        view.setSystemUiVisibility(flags);
        return true;
    }
}
