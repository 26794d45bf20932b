/*
 * Lazily created singleton over CacheStorage. The first getInstance call builds the storage with
 * ZData's app context and, 60 seconds later, starts DiskCacheCleanService with ACTION_CLEAR_CACHE
 * once. put, get and clearExpired pass straight through to the storage.
 */
package com.jalrator.android.framework.data.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.jalrator.android.framework.data.ZData;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 磁盘缓存
 */
public class DiskCache {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile DiskCache instance = null;

    private CacheStorage storage;

    private DiskCache(Context appContext) {
        this.storage = new CacheStorage(appContext, resolveCacheDir(appContext));
    }

    public static DiskCache getInstance() {
        if (instance == null) {
            synchronized (DiskCache.class) {
                final Context appContext = ZData.getAppContext();
                if (instance == null) {
                    instance = new DiskCache(appContext);
                    // 1分钟之后实现缓存清理
                    new Timer(true).schedule(new TimerTask() {

                        @Override
                        public void run() {
                            final Intent intent = new Intent(appContext, DiskCacheCleanService.class);
                            intent.setAction("ACTION_CLEAR_CACHE");
                            appContext.startService(intent);
                        }
                    }, 60 * 1000);
                }
            }
        }
        return instance;
    }

    public void put(final String key, final String content, final long freshTime, final long expireTime) {
        this.storage.put(key, content, freshTime, expireTime);
    }

    /**
     * Refreshes only the deadlines for key, keeping any existing file.
     */
    public void put(final String key, final long freshTime, final long expireTime) {
        this.storage.put(key, null, freshTime, expireTime);
    }

    public Cache get(final String key) {
        return this.storage.get(key);
    }

    public void clearExpired() {
        this.storage.deleteExpiredCaches();
    }

    private static File resolveCacheDir(final Context context) {
        File cacheDir;
        // Uses the external cache directory only in debug mode with mounted storage, otherwise the
        // internal one; files go in an http subfolder.
        if (ZData.debugMode && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        final File file = new File(cacheDir, "http");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

}
