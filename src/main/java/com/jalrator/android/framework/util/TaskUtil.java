/*
 * Posts Runnables to the main thread or to one shared background thread. Each goes through a
 * Handler that is created on first use and kept in a static field for the life of the process.
 */
package com.jalrator.android.framework.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 任务管理工具类，用于将任务放到主线程执行，或者将任务放到后台执行
 */
public class TaskUtil {

    private static Handler mainHandler;

    private static Handler backgroundHandler;

    /**
     * @param runnable 将Runnable放到主线程执行
     */
    public static void runOnMainThread(Runnable runnable) {
        // Handlers are created lazily, so the background thread starts only when it is first
        // needed.
        ensureMainHandler();
        mainHandler.post(runnable);
    }

    /**
     * @param runnable    延时调用主线程的runnable
     * @param delayMillis 延时时间，单位毫秒
     */
    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        ensureMainHandler();
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * @param runnable 要从主线程移除的Runnable
     */
    public static void cancelOnMainThread(Runnable runnable) {
        if (mainHandler != null) {
            // Removes pending main-thread posts of this exact Runnable; before any main-thread
            // post there is nothing to remove.
            mainHandler.removeCallbacks(runnable);
        }
    }

    /**
     * @param runnable 将Runnable放到后台线程执行
     */
    public static void runInBackground(Runnable runnable) {
        ensureBackgroundHandler();
        backgroundHandler.post(runnable);
    }

    /**
     * @param runnable    延时执行任务
     * @param delayMillis 延时时间, 单位毫秒
     */
    public static void runInBackgroundDelayed(Runnable runnable, long delayMillis) {
        ensureBackgroundHandler();
        backgroundHandler.postDelayed(runnable, delayMillis);
    }

    private static void ensureMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    private static void ensureBackgroundHandler() {
        if (backgroundHandler == null) {

            // A single HandlerThread at background priority runs background tasks one at a time in
            // posting order. start must come before getLooper, which waits until the thread's
            // looper exists.
            HandlerThread backgroundThread = new HandlerThread("taskutil-background", android.os.Process.THREAD_PRIORITY_BACKGROUND);
            backgroundThread.start();

            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
    }

}
