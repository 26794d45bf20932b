/*
 * Warns the user with a toast when, soon after one of the app's activities pauses, a package
 * outside a trust list is in front. checkHijack runs on every pause, called from
 * ActivitiesManager. It waits one second on a background thread, fills the static trust list on
 * first use, finds the foreground package in a way that depends on the API level, and compares.
 * The toast text can be set with setToastMessage; a default is used while it is empty.
 */
package com.jalrator.textile.common.tools;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * app 挟持检测，如果被挟持到后台，检测到就会Toast提示
 */

public class AntiHijack {

    /**
     * Filled once by loadTrustedPackages, and an empty list means it has not been loaded yet.
     * Entries are added from the background task in checkHijack.
     */
    private static List<String> trustedPackages = new ArrayList<>();

    /**
     * Custom warning text. When it is null or empty, the default is used and stored here.
     */
    public static String toastMessage;

    // 收集受信任的包名：系统应用以及支付宝、QQ、微信
    private static void loadTrustedPackages(Context context) {
        // Only the first call scans installed apps, so apps installed later are never added.
        if (ListUtil.isEmpty(trustedPackages)) {
            PackageManager packageManager = context.getPackageManager();
            List<ApplicationInfo> applicationInfoArrayList = packageManager.getInstalledApplications(
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            // Sorting changes only the order, and the trust check matches with equals whatever the
            // order.
            Collections.sort(applicationInfoArrayList, new ApplicationInfo.DisplayNameComparator(packageManager));

            for (ApplicationInfo applicationInfo : applicationInfoArrayList) {
                // Of the installed apps, only those flagged FLAG_SYSTEM are trusted.
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    trustedPackages.add(applicationInfo.packageName);
                }
            }
            // Three fixed package names are appended after the system apps.
            trustedPackages.add("com.eg.android.AlipayGphone");
            trustedPackages.add("com.tencent.mqq");
            trustedPackages.add("com.tencent.mm");
        }
    }

    public static void setToastMessage(String msg) {
        toastMessage = msg;
    }

    public static void checkHijack(final Context context) {
        // Runs after 1000 ms off the main thread, which gives the next foreground app time to come
        // up after the pause.
        TaskUtil.runInBackgroundDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }
                loadTrustedPackages(context);

                int androidVersion = 0;
                try {
                    // If Build.VERSION.SDK does not parse, androidVersion stays 0 and the
                    // pre-Lollipop branch is taken.
                    androidVersion = Integer.valueOf(Build.VERSION.SDK);
                } catch (NumberFormatException e) { }
                String packageName = null;
                // From API 21 on, the process list is used. Below that, the top activity of the
                // first running task is read.
                if (androidVersion >= Build.VERSION_CODES.LOLLIPOP) {
                    // 5.0以上版本
                    packageName = getForegroundProcessName(context);
                } else {
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    if (am != null) {
                        // Asks for at most one task and takes the package of its top activity.
                        ActivityManager.RunningTaskInfo task = am.getRunningTasks(1).get(0);
                        packageName = task.topActivity.getPackageName();
                    }
                }

                // The app's own package never triggers a toast. A null packageName differs from it
                // and equals no trusted entry, so it does trigger the warning.
                if (!StringUtil.equalsNullSafe(packageName, context.getPackageName())) {
                    // 检测前台包名是否是可信任的
                    boolean isTrusted = false;
                    for (String tp : trustedPackages) {
                        if (tp.equals(packageName)) {
                            isTrusted = true;
                            break;
                        }
                    }
                    if (!isTrusted) {
                        // 后台运行
                        TaskUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The default is written back into toastMessage, so later checks
                                // reuse it without testing again.
                                toastMessage = StringUtil.isEmpty(toastMessage) ? "APP已进入后台，填写信息时请谨慎" : toastMessage;
                                Toast toast = Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT);
                                // Shown at the bottom, offset 50 pixels up.
                                toast.setGravity(Gravity.BOTTOM, 0, 50);
                                toast.show();
                            }
                        });
                    }
                }
            }
        }, 1 * 1000);
    }

    /**
     * Returns the name of the first IMPORTANCE_FOREGROUND process whose reflected processState is
     * 2, or null if none qualifies.
     */
    public static String getForegroundProcessName(Context context) {
        Field processStateField = null;
        try {
            processStateField = RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> allProcesses = am.getRunningAppProcesses();
        RunningAppProcessInfo foregroundProcess = null;
        for (int i = 0; i < allProcesses.size(); i++) {
            RunningAppProcessInfo process = allProcesses.get(i);
            if (process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Integer state = null;
                try {
                    // If the field lookup failed, processStateField is null and getInt throws. The
                    // exception is caught here, state stays null and the process is skipped.
                    state = processStateField.getInt(process);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (state != null && state == 2) {
                    foregroundProcess = process;
                    break;
                }
            }
        }
        return foregroundProcess != null ? foregroundProcess.processName : null;
    }

}
