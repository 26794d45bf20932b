/*
 * Static facade over one KeyValueDBHelper that stores ints, longs and booleans as decimal strings.
 * init must run before any other call, since every method uses the helper field.
 */
package com.jalrator.textile.common.setting;

import android.content.Context;

import com.jalrator.android.framework.util.StringUtil;

public class SettingManager {

    private static KeyValueDBHelper helper;

    public static void init(Context context) {
        helper = new KeyValueDBHelper(context, "setting.db");
    }

    public static void putString(String key, String value) {
        helper.putValue(key, value);
    }

    public static String getString(String key) {
        return helper.getValue(key);
    }

    public static String getStringOrDefault(String key, String defaultValue){
        // Empty or missing values give defaultValue; the key is read twice.
        return !StringUtil.isEmpty(getString(key)) ? getString(key): defaultValue;
    }

    public static void removeString(String key) {
        helper.removeValue(key);
    }

    public static void putInt(String key, int value) {
        putString(key, Integer.toString(value));
    }

    public static void putLong(String key, long value) {
        putString(key, Long.toString(value));
    }

    /**
     * Stored as "1" or "0"; getBoolean treats any nonzero int as true.
     */
    public static void putBoolean(String key, boolean flag) {
        putInt(key, flag ? 1 : 0);
    }

    public static int getInt(String key) {
        return getIntOrDefault(key, 0);
    }

    /**
     * A missing key yields null, which Integer.parseInt rejects, so the default is returned. The
     * same happens for any text that is not a valid int, e.g. "abc" or "3000000000".
     */
    public static int getIntOrDefault(String key, int defaultValue) {
        String value = getString(key);
        if (!StringUtil.isBlank(key)) {
            try {
                defaultValue = Integer.parseInt(value);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    public static long getLongOrDefault(String key, long defaultValue) {
        String value = getString(key);
        if (!StringUtil.isBlank(key)) {
            try {
                defaultValue = Long.parseLong(value);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    public static boolean getBoolean(String key) {
        return getInt(key) != 0;
    }
}
