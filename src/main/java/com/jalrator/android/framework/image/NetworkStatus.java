/*
 * Same classification as the data package's NetworkStatus, but with literal codes: 0 for WiFi,
 * WiMAX or Ethernet, 1 for mobile, and 3 for no network or any other type.
 */
package com.jalrator.android.framework.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {

    public static int getNetworkType(Context context) {
        int netType = 3;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();

        // Null or unavailable network info leaves the result at 3.
        if (info != null && info.isAvailable()) {
            int nType = info.getType();
            if (nType == ConnectivityManager.TYPE_WIFI
                    || nType == ConnectivityManager.TYPE_WIMAX
                    || nType == ConnectivityManager.TYPE_ETHERNET) {
                netType = 0;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                netType = 1;
            }
        }

        return netType;
    }
}
