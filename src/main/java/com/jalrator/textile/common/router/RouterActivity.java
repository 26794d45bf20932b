/*
 * Entry activity for links from outside the app. It normalizes the incoming data URI and drops
 * targets that name a non-exported class. It then hands the result to RouterHelper.openWithMain
 * and finishes at once.
 */
package com.jalrator.textile.common.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.jalrator.android.framework.util.StringUtil;

public class RouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        String url = null;
        if (uri != null) {
            String scheme = uri.getScheme() != null ? uri.getScheme().toLowerCase() : "";
            if (!StringUtil.contains(scheme.toLowerCase(), "http")
                    && !StringUtil.equalsNullSafe(scheme, "apphref")) {
                url = "apphref" + uri.toString().substring(scheme.length());
                uri = Uri.parse(url);
            }
            url = uri.toString();
            if (!isExportedTarget(uri)) {
                url = null;
            }
        }
        RouterHelper.openWithMain(this, url);
        finish();
    }

    /**
     * Only packagename hosts are checked: they must map to an activity in this package that is
     * declared exported, otherwise the result is false. Every other host passes.
     */
    private boolean isExportedTarget(Uri uri) {
        String host = uri.getHost();
        if (host == null || !host.startsWith("packagename")) {
            return true;
        }
        String className = host.replace("packagename", getPackageName());
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(new ComponentName(this, className), 0);
            return info != null && info.exported;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
