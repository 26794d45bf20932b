/*
 * Thin wrappers that forward a tag and message, and optionally a throwable, to android.util.Log at
 * debug or error level.
 */
package com.jalrator.android.framework.util;

import android.util.Log;

public class Logger {

    public static void debug(String tag , String msg){
        Log.d(tag,msg);
    }

    public static void error(String tag , String msg){
        Log.e(tag,msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr){
        Log.e(tag,msg,tr);
    }
}
