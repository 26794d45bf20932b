/*
 * Static facade for image loading. initialize creates the single ImageImp and sets the default
 * resize size, and the cache methods forward to that implementation, so they throw
 * NullPointerException before initialize. It also holds settings that ZImageView reads at load
 * time: the disk-cache-only-on-mobile flag and the default URI interceptor.
 */
package com.jalrator.android.framework.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public final class ZImage {

    public static final Resize RESIZE_240 = new Resize(240, 240);
    public static final Resize RESIZE_480 = new Resize(480, 480);
    public static final Resize RESIZE_640 = new Resize(640, 640);
    public static final Resize RESIZE_720 = new Resize(720, 720);
    public static final Resize RESIZE_960 = new Resize(960, 960);

    private static int defaultWidth;
    private static int defaultHeight;

    /**
     * Set once by the first initialize; later calls, and the params they pass, are ignored.
     */
    private static ImageImp imageImp;

    // 移动网络下是否只从磁盘缓存加载图片
    private static boolean diskCacheOnMobile = false;
    // 是否启用七牛图片参数处理
    private static boolean qiniuParamsEnabled = true;

    private static UriInterceptor defaultUriInterceptor = new UriInterceptor() {
        @Override
        public String intercept(ZImageView view, int width, int height, String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                url = Uri.fromFile(new File(url)).toString();
            } else {
                // 七牛图片参数处理
                if (qiniuParamsEnabled) {
                    url = QiniuImageParamHelper.applyImageParams(url, width, height);
                }
            }
            return url;
        }
    };

    /**
     * 初始化图片加载（必须首先调用）
     */
    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, Object params) {
        if (imageImp == null) {
            imageImp = new FrescoImp();
            imageImp.init(context, params);
            // Resets the default to 240x240, overriding any setDefaultSize call made before the
            // first initialize.
            setDefaultSize(ZImage.RESIZE_240.width, ZImage.RESIZE_240.height);
        }
    }

    public static boolean isDiskCacheOnMobile() {
        return diskCacheOnMobile;
    }

    public static void setDiskCacheOnMobile(boolean diskCacheOnMobile) {
        ZImage.diskCacheOnMobile = diskCacheOnMobile;
    }

    public static UriInterceptor getUriInterceptor() {
        return defaultUriInterceptor;
    }

    /**
     * Affects only ImageViewParam objects created afterwards; existing views keep their resize
     * size.
     */
    public static void setDefaultSize(int width, int height) {
        ZImage.defaultWidth = width;
        ZImage.defaultHeight = height;
    }

    public static int getDefaultWidth() {
        return defaultWidth;
    }

    public static int getDefaultHeight() {
        return defaultHeight;
    }

    /**
     * 获取已经缓存到磁盘的图片文件
     */
    public static File getCachedFile(String url) {
        return imageImp.getCachedFile(url);
    }

    /**
     * 清除图片缓存
     */
    public static void clearCache() {
        imageImp.clearCache();
    }

    public static long getDiskCacheSize() {
        return imageImp.getDiskCacheSize();
    }

    public static class Resize {
        public final int width;
        public final int height;

        public Resize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
