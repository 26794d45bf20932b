/*
 * IntentService that, on ACTION_CLEAR_CACHE, starts a low-priority thread to remove expired cache
 * entries, and starts none while an earlier such thread is still alive.
 */
package com.jalrator.android.framework.data.cache;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.jalrator.android.framework.data.ZData;

/**
 * Disk Cache Clean Service
 */
public class DiskCacheCleanService extends IntentService {

    public DiskCacheCleanService() {
        super(DiskCacheCleanService.class.getSimpleName());
    }

    /**
     * Kept across intents so that a running worker stops a second one from starting.
     */
    private Thread worker;

    @Override
    protected void onHandleIntent(final Intent intent) {
        if ("ACTION_CLEAR_CACHE".equals(intent.getAction()) && (worker == null || !worker.isAlive())) {
            worker = new Thread(new Runnable() {

                @Override
                public void run() {
                    if (ZData.debugMode) {
                        Log.i("DataMiner", "clear cache thread start...");
                    }
                    DiskCache.getInstance().clearExpired();
                }
            });
            // Priority 3 is below the normal 5, so cleanup yields to other threads.
            worker.setPriority(3);
            worker.start();
        }
    }
}
