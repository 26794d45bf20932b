/*
 * Builds the location of a downloaded upgrade package under the external storage root and opens it
 * with the system viewer. getUpgradeDir gives a directory named after the package. buildFileName
 * puts the current version name in front of the last URL segment, and isUpgradeFileExists checks
 * for exactly that path. installApk resolves a file name inside that directory and passes it to
 * startInstallIntent, which picks a MIME type from the extension. Both methods write the static
 * installResult, so a launch failure inside startInstallIntent turns installApk's return value
 * into -1.
 */
package com.jalrator.textile.common.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.VersionUtil;

import java.io.File;

/**
 * APK工具类
 */
public class APKUtil {

    /**
     * Holds the outcome of the latest installApk call, either 1 or -1, and is shared with
     * startInstallIntent.
     */
    private static int installResult = 1;

    /**
     * 获取apk包名
     */
    public static String getAppPackageName(Context context) {
        // A null context fails here with a clear message instead of a NullPointerException on the
        // next line.
        if (context == null) {
            throw new IllegalArgumentException("Should not be null");
        }
        return context.getPackageName();
    }

    /**
     * 升级文件保存目录（相对于外部存储根目录）
     */
    public static String getUpgradeDir(Context context) {
        // The leading and trailing slashes let callers append this directly to the storage root
        // and then add a file name. For example, package a.b gives "/a.b/upgrade_app/".
        return "/" + getAppPackageName(context) + "/upgrade_app/";
    }

    /**
     * 文件名 ：
     * 格式：版本号_文件名
     */
    public static String buildFileName(String url) {
        // Example: version name 2.1 and url ".../files/app.apk" give "2.1_app.apk". If the url has
        // no slash, lastIndexOf returns -1 and the whole url is used. The version comes from
        // ZData's application context, not from any caller's context.
        return VersionUtil.getVersionName(ZData.getAppContext()) + "_" + url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * 文件是否存在
     */
    public static boolean isUpgradeFileExists(Context context, String url) {
        // The name includes the current version name, so a file saved under another version name
        // is reported as missing.
        String fileName = buildFileName(url);
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getUpgradeDir(context) + fileName);
        return file.exists();
    }

    /**
     * 安装前的判断
     * @return -1 失败，
     *          1 成功
     */
    public static int installApk(Uri uri, Context context, String fileName) {
        // The uri argument is never read, and the path is rebuilt from fileName alone.
        String upgradeAppFileDir = getUpgradeDir(context); //保存安装文件的路径
        File oldfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + upgradeAppFileDir + fileName);
        if (oldfile.exists()) {
            // This is set before the launch because startInstallIntent may still overwrite it with
            // -1 if no activity accepts the intent.
            installResult = 1;
            startInstallIntent(oldfile, context);
        } else {
            installResult = -1;
            ToastUtil.show(context, "安装失败：未读取到文件");
        }

        return installResult;
    }

    /**
     * 打开文件
     */
    private static void startInstallIntent(File file, Context context) {
        Intent intent = new Intent();
        // NEW_TASK is needed because the context may be an application context rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = getMimeType(file);
        intent.setDataAndType(Uri.fromFile(file), type);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            installResult = -1;
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }

    private static String getMimeType(File file) {
        String name = file.getName();
        // Example: "2.1_app.APK" gives "apk". If the name has no dot, lastIndexOf gives -1, the
        // substring starts at 0, and the whole lowercased name is looked up.
        String suffix = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
    }
}
