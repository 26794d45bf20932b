/*
 * Holds static settings for the data layer: app context, default params provider, base URL and
 * debug flag. getMinerFactory turns a MinerFactory interface into a dynamic proxy whose calls all
 * go to DataMinerInvocationHandler's shared instance, keeping one proxy per interface. The fetch
 * policies read the app context for network checks, so init has to run before any fetch.
 */
package com.jalrator.android.framework.data;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;

import java.lang.reflect.Proxy;

public class ZData {

    private static Context appContext;
    private static String baseUrl;
    private static DefaultParamsProvider paramsProvider;

    /**
     * Starts true, so debug logging stays on until setDebugMode(false) is called.
     */
    public static boolean debugMode = true;
    private static ArrayMap<Class<? extends MinerFactory>, Object> factoryCache = new ArrayMap<>();

    public static void setDebugMode(boolean debugMode) {
        ZData.debugMode = debugMode;
    }

    public static void init(Context appContext, DefaultParamsProvider paramsProvider) {
        ZData.appContext = appContext;
        ZData.paramsProvider = paramsProvider;
    }

    public static Context getAppContext() {
        return ZData.appContext;
    }

    public static <T extends MinerFactory> T getMinerFactory(final Class<T> factoryClass) {
        Object factory = factoryCache.get(factoryClass);
        // Every proxy shares one handler, so a proxy is only a thin dispatcher over the
        // interface's methods.
        if (factory == null) {
            factory = Proxy.newProxyInstance(factoryClass.getClassLoader(),
                    new Class<?>[]{factoryClass},
                    DataMinerInvocationHandler.getInstance());
            try {
                // If storing throws, it is retried on the main thread with errors ignored; the
                // proxy is returned either way, so a failed store only means a later call builds a
                // new one.
                factoryCache.put(factoryClass, factory);
            } catch (Throwable e) {
                final Object f = factory;
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            factoryCache.put(factoryClass, f);
                        } catch (Throwable ignore) {
                        }
                    }
                });
            }
        }
        return (T) factory;
    }

    public static void setBaseUrl(String baseUrl) {
        ZData.baseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static DefaultParamsProvider getParamsProvider() {
        return paramsProvider;
    }

    static void showToast(String msg) {
        ToastUtil.showAsync(appContext, msg);
    }

}
