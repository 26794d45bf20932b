/*
 * Classifies the active connection as WiFi-like, mobile or none through ConnectivityManager, and
 * builds an availability check on top of that.
 */
package com.jalrator.android.framework.data.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {
    /**
     * These codes are what getNetworkType returns; because they are private, callers compare
     * against the raw values 0, 1 and 3.
     */
    private final static int NETWORK_WIFI = 0;
    private final static int NETWORK_MOBILE = 1;
    private final static int NETWORK_NONE = 3;

    public static int getNetworkType(Context context) {
        int netType = NETWORK_NONE;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();

        // No active network, or one that is not available, leaves NETWORK_NONE. WiMAX and Ethernet
        // are grouped with WiFi, and any other available type also stays NETWORK_NONE.
        if (info != null && info.isAvailable()) {
            int nType = info.getType();
            if (nType == ConnectivityManager.TYPE_WIFI
                    || nType == ConnectivityManager.TYPE_WIMAX
                    || nType == ConnectivityManager.TYPE_ETHERNET) {
                netType = NETWORK_WIFI;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                netType = NETWORK_MOBILE;
            }
        }

        return netType;
    }

    public static boolean isNetworkAvailable(Context context) {
        // True only for WiFi-like or mobile connections, so any other available type counts as no
        // network.
        return getNetworkType(context) != NETWORK_NONE;
    }
}
