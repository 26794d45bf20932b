/*
 * Contract between the ZImage facade and the image library. FrescoImp implements it, and ZImage
 * creates it and calls init once before the other methods.
 */
package com.jalrator.android.framework.image;

import android.content.Context;

import java.io.File;

interface ImageImp {
    /**
     * 初始化图片加载（必须首先调用）
     */
    void init(Context context, Object params);

    /**
     * 清除图片缓存
     */
    void clearCache();

    /**
     * 获取磁盘缓存大小
     */
    long getDiskCacheSize();

    /**
     * 获取已经缓存到磁盘的图片文件
     */
    File getCachedFile(String url);
}
