/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers through getBaseContext
 * until it reaches an Activity or a non-wrapper.
 */
package com.jalrator.android.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 关于Context 的工具类
 *
 */
public class ContextUtil {

    /**
     * 递归获取Context 所属的Activity，获取不到时返回null
     */
    public static Activity getActivity(Context context) {

        if (context instanceof  Activity) {
            return  (Activity) context;
        }

        if (context instanceof ContextWrapper) {
            return  getActivity(((ContextWrapper) context).getBaseContext()) ;
        }

        // A null context, or a chain that ends in a non-Activity base, yields null.
        return  null;
    }
}
