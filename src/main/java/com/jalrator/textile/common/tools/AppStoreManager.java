/*
 * Supplies the store info. init reads a JSON array from the asset StoreInfoData, caches the raw
 * JSON in settings under KEY_STORE_INFO_DATA and keeps the first element in memory.
 * getAppStoreInfo falls back to that cached JSON while the in-memory value is null, for example
 * before init or after it failed. isDefaultStore and isOtherStore both derive from the store ID of
 * whatever getAppStoreInfo returns.
 */
package com.jalrator.textile.common.tools;

import android.content.Context;

import com.jalrator.android.framework.data.ZJson;
import com.jalrator.android.framework.util.CloseableUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.model.AppStoreInfo;
import com.jalrator.textile.common.setting.SettingManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

public class AppStoreManager {

    /**
     * Stays null until init succeeds or getAppStoreInfo restores it from settings.
     */
    private AppStoreInfo appStoreInfo;

    private static class Holder {

        private static AppStoreManager instance = new AppStoreManager();
    }



    public static AppStoreManager getInstance() {
        return Holder.instance;
    }

    private AppStoreManager() {
    }

    public void init(Context context) {
        // Replaces any earlier value, including with null when the asset is missing or empty.
        appStoreInfo = loadStoreInfoFromAssets(context);
    }


    public AppStoreInfo getAppStoreInfo() {
        // The settings copy comes from an earlier loadStoreInfoFromAssets. If it is absent or
        // unparsable, null is returned and the lookup is retried on the next call.
        if (appStoreInfo == null) {
            String json = SettingManager.getString("KEY_STORE_INFO_DATA");
            if (StringUtil.isNotEmpty(json)) {
                List<AppStoreInfo> parseArray = ZJson.parseArray(json, AppStoreInfo.class);
                if (ListUtil.isNotEmpty(parseArray)){
                   // Only the first element of the JSON array is used.
                   appStoreInfo = parseArray.get(0);
                }
            }
        }


        return appStoreInfo;
    }


    /**
     * 从assets读取店铺信息，并缓存到设置中
     */
    public AppStoreInfo loadStoreInfoFromAssets(Context context) {
        InputStream input = null;
        try {
            // A missing asset makes open throw, and the outer catch returns null.
            input = context.getAssets().open("StoreInfoData");
            if (input == null) {
                return null;
            }
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try {
                // Copies the stream 1024 bytes at a time until read returns -1.
                for (int len; (len = input.read(buffer)) != -1; ) {
                    output.write(buffer, 0, len);
                }
                // ByteArrayOutputStream.toString() decodes with the platform default charset.
                String json = output.toString();
                // The JSON is stored before parsing, so even text that fails to parse is cached
                // and reparsed later by getAppStoreInfo.
                SettingManager.putString("KEY_STORE_INFO_DATA", json);

                List<AppStoreInfo> parseArray = ZJson.parseArray(json, AppStoreInfo.class);
                if (ListUtil.isNotEmpty(parseArray)){
                    return parseArray.get(0);
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // The inner finally closes the output stream on every path, and the outer finally
                // closes the input.
                CloseableUtil.closeQuietly(output);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            CloseableUtil.closeQuietly(input);
        }
    }


    /**
     * 店铺ID为"1"时视为默认店铺
     */
    public boolean isDefaultStore() {
        AppStoreInfo appStoreInfo = getAppStoreInfo();
        // A null store info gives false here, so isOtherStore returns true.
        return appStoreInfo != null && StringUtil.equalsNullSafe(appStoreInfo.getStoreId(), "1");
    }

    public boolean isOtherStore() {
        return !isDefaultStore();
    }

}
