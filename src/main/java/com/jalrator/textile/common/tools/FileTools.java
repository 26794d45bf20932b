/*
 * Builds the app's storage paths and creates its folder tree. setupAppDirectories sets the shared
 * root name in Dir.rootDir. buildStoragePath appends that root to the external storage directory
 * when it is mounted, or uses it alone otherwise, so a custom name applies only after
 * setupAppDirectories has run. buildImageFileName makes timestamped image file names.
 */
package com.jalrator.textile.common.tools;

import android.os.Environment;

import com.jalrator.android.framework.util.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileTools {
    private static final String logTag = FileTools.class.getSimpleName();

    /**
     * 构建图片名称，带时间戳
     */
    public static String buildImageFileName(String extension) {
        // Names are IMG_, then the formatted current time, then the extension as given, so the
        // caller supplies its dot, e.g. ".jpg".
        SimpleDateFormat formatter = new SimpleDateFormat();
        String imageTypePrefix = "IMG_";
        String dateFormatResult = "yyyyMMdd_HHmmsss";
        formatter.applyPattern(dateFormatResult);
        StringBuilder builder = new StringBuilder();
        builder.append(imageTypePrefix)
                .append(formatter.format(new Date()))
                .append(extension);
        return builder.toString();
    }

    public static boolean setupAppDirectories(String appName) {
        boolean result = false;
        String internalStoragePath = null;
        File internalStorageFile = null;
        // A blank appName keeps the previous root, initially /app, while "shop" gives /shop.
        Dir.rootDir = StringUtil.isBlank(appName) ? Dir.rootDir : File.separator + appName;
        try {
            if (isExternalStorageMounted()) {
                internalStorageFile = Environment.getExternalStorageDirectory();
                if (internalStorageFile.exists()) {
                    internalStoragePath = internalStorageFile.toString();
                }
            }
            if (internalStoragePath == null) {
                internalStorageFile = new File(Dir.rootDir);
            }
            if (internalStorageFile != null) {
                // buildStoragePath checks mounting on its own; with storage mounted and root
                // /shop, "/images" gives the external directory plus /shop/images.
                File cacheDir = new File(buildStoragePath(""));
                File downloadDir = new File(buildStoragePath("/download"));
                File imageDir = new File(buildStoragePath("/images"));
                File tempDir = new File(buildStoragePath("/cache"));
                File appImageTempDir = new File(buildStoragePath("/images/temp"));
                File appImageCameraTempDir = new File(buildStoragePath("/images/camera_temp"));
                if(!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                if(!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                if(!imageDir.exists()) {
                    imageDir.mkdirs();
                }
                if(!tempDir.exists()) {
                    tempDir.mkdirs();
                }
                if(!appImageTempDir.exists()) {
                    appImageTempDir.mkdirs();
                }
                if(!appImageCameraTempDir.exists()) {
                    appImageCameraTempDir.mkdirs();
                }
                // True once this branch runs, whatever mkdirs returns; only an exception yields
                // false.
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static String buildStoragePath(String subPath) {
        return isExternalStorageMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() + Dir.rootDir + subPath : Dir.rootDir + subPath ;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static class Dir {
        private static String rootDir = "/app";
    }
}
