/*
 * Reads versionName from this app's own package info; any lookup failure returns an empty string
 * instead of throwing.
 */
package com.jalrator.android.framework.util;

import android.content.Context;

/**
 * The app's version name from its package info.
 */
public class VersionUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
