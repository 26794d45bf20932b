/*
 * Serves a request cache-first: a fresh disk cache entry is delivered at once and ends the fetch,
 * while on async calls a stale entry may be delivered early before the network is tried. A handled
 * network response is then delivered unless it repeats stale data already sent, and a successful
 * one either rewrites the cache or only refreshes its times. If there is no network, the request
 * throws, or the code is unhandled, cached content is delivered if not sent already, otherwise a
 * bare status code.
 */
package com.jalrator.android.framework.data;

import android.util.Log;

import com.jalrator.android.framework.data.cache.Cache;
import com.jalrator.android.framework.data.cache.DiskCache;
import com.jalrator.android.framework.data.util.NetworkStatus;
import com.jalrator.android.framework.util.StringUtil;

import java.net.HttpURLConnection;

class NormalFetchPolicy extends FetchPolicy {

    // 缓存过期时是否允许先通知老数据
    protected boolean allowStaleData = true;

    public NormalFetchPolicy(DataMiner miner) {
        super(miner);
    }

    @Override
    protected void fetch(boolean async) {
        long start = System.currentTimeMillis();
        Cache cache = null;
        String cacheKey = null;
        // With caching off, cache stays null, so every later step behaves as if nothing were
        // stored.
        if (miner.cacheEnabled) {
            cacheKey = miner.getCacheKey();
            cache = DiskCache.getInstance().get(cacheKey);
            if (ZData.debugMode)
                Log.d(DataMiner.class.getSimpleName() + " - " + this.getClass().getSimpleName(), "getCache use: " + (System.currentTimeMillis() - start));

            if (cache != null) {
                // A fresh entry is delivered as HTTP 200 and no network request is made at all.
                if (!cache.stale) {
                    miner.deliver(HttpURLConnection.HTTP_OK, cache.content);
                    if (ZData.debugMode)
                        Log.d(DataMiner.class.getSimpleName() + " - " + this.getClass().getSimpleName(), "缓存没有过期, 直接返回数据");
                    return;
                }
                // Synchronous calls never get this early delivery, so they receive exactly one
                // result.
                if (async && allowStaleData) {
                    miner.deliver(HttpURLConnection.HTTP_OK, cache.content);
                    if (ZData.debugMode)
                        Log.d(DataMiner.class.getSimpleName() + " - " + this.getClass().getSimpleName(), "缓存过期, FetchType=Normal 允许先通知老数据");
                    Thread.yield();
                }
            }
        }

        boolean handled = false;
        StringResponse response = null;
        boolean hasNetwork = NetworkStatus.isNetworkAvailable(ZData.getAppContext());
        if (hasNetwork) {
            try {
                response = requestString(miner);
                // If requestString throws, handled stays false and response may stay null, which
                // sends control to the failure branch below.
                handled = NetworkError.isHandledCode(response.statusCode);

                if (handled) {
                    // Same condition as the early stale delivery plus equal bodies, so a listener
                    // only gets the network copy when it differs from what it already saw.
                    if (cache != null && async && allowStaleData && StringUtil.equalsNullSafe(cache.content, response.body)) {
                        if (ZData.debugMode)
                            Log.d(DataMiner.class.getSimpleName() + " - " + this.getClass().getSimpleName(), "最新请求到到数据和本地缓存相同, 不再重复通知");
                    } else {
                        miner.deliver(response.statusCode, response.body);
                        if (ZData.debugMode)
                            Log.d(DataMiner.class.getSimpleName() + " - " + this.getClass().getSimpleName(), "请求到最新数据");
                        if (async) Thread.yield();
                    }

                    // 缓存处理
                    if (miner.cacheEnabled) {
                        if (miner.isRequestSuccess()) {
                            // Equal bodies call the overload without content, so only the cache
                            // and stale times are renewed.
                            if (cache != null && StringUtil.equalsNullSafe(cache.content, response.body)) {
                                DiskCache.getInstance().put(cacheKey, miner.cacheTime, miner.staleTime);
                                if (ZData.debugMode)
                                    Log.i(DataMiner.class.getSimpleName() + " - " + this.getClass().getSimpleName(), "请求成功，新老数据相同, 仅更新缓存时间");
                            } else {
                                DiskCache.getInstance().put(cacheKey, response.body, miner.cacheTime, miner.staleTime);
                                if (ZData.debugMode)
                                    Log.i(DataMiner.class.getSimpleName() + " - " + this.getClass().getSimpleName(), "请求成功，保存/更新缓存数据");
                            }
                        } else {
                            if (ZData.debugMode)
                                Log.i(DataMiner.class.getSimpleName() + " - " + this.getClass().getSimpleName(), "有网络，请求失败，不保存缓存");
                        }
                    }
                }
            } catch (Exception e) {
                if (ZData.debugMode)
                    Log.i(DataMiner.class.getSimpleName() + " - " + this.getClass().getSimpleName(), "[" + Thread.currentThread().getName() + "] 请求网络失败", e);
            }
        } else {// no network
            if (ZData.debugMode)
                Log.i(DataMiner.class.getSimpleName() + " - " + this.getClass().getSimpleName(), "当前无网络连接");
            // Only async calls pause 400 ms before the fallback delivery; synchronous calls go
            // straight on.
            if (async) {
                try {
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                }
            }
        }

        if (!handled) {
            // 请求失败
            if (cache != null) {// 有缓存，通知老数据
                // The cache reaching this point is always stale, since a fresh one returned
                // earlier; it was already delivered exactly when this condition is false.
                if (!(async && allowStaleData)) {// 前面已经通知过老数据时不再通知
                    miner.deliver(HttpURLConnection.HTTP_OK, cache.content);
                    if (ZData.debugMode)
                        Log.i(DataMiner.class.getSimpleName() + " - " + this.getClass().getSimpleName(), "请求失败, 通知缓存的老数据");
                }
            } else {// 既没有请求成功，也没有缓存，通知出错
                // A non-null response means an unhandled code came back and is passed on;
                // otherwise 2 marks an exception with network up, 1 no network, e.g. a throwing
                // request on a connected device delivers (2, null).
                int status = (response != null)
                        ? response.statusCode
                        : (hasNetwork ? 2  // request failed
                        : 1);     // no connection
                miner.deliver(status, null);
            }
        }
    }

}
