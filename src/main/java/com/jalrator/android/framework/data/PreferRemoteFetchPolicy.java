/*
 * Serves a request network-first: a handled response is delivered at once and, when caching is on
 * and the miner reports success, stored on disk. The cache is only consulted after no network, an
 * exception or an unhandled code; then, if useCacheOnFailure is set and an entry exists, its
 * content is delivered as HTTP 200. Otherwise a bare status code is delivered. Stale entries are
 * never delivered ahead of the request.
 */
package com.jalrator.android.framework.data;

import android.util.Log;

import com.jalrator.android.framework.data.cache.Cache;
import com.jalrator.android.framework.data.cache.DiskCache;
import com.jalrator.android.framework.data.util.NetworkStatus;

import java.net.HttpURLConnection;

class PreferRemoteFetchPolicy extends FetchPolicy {

    // 请求失败时是否使用本地缓存
    protected boolean useCacheOnFailure = true;

    public PreferRemoteFetchPolicy(DataMiner miner) {
        super(miner);
    }

    @Override
    protected void fetch(boolean async) {
        boolean handled = false;
        StringResponse response = null;
        boolean hasNetwork = NetworkStatus.isNetworkAvailable(ZData.getAppContext());
        if (hasNetwork) {
            try {
                // An exception here leaves handled false and response null, which later yields
                // status 2.
                response = requestString(miner);
                handled = NetworkError.isHandledCode(response.statusCode);
                if (handled) {
                    miner.deliver(response.statusCode, response.body);
                    if (ZData.debugMode)
                        Log.d(DataMiner.class.getSimpleName() + " - " + this.getClass().getSimpleName(), "请求到最新数据");
                    if (async) Thread.yield();
                    // 缓存处理
                    if (miner.cacheEnabled) {
                        if (miner.isRequestSuccess()) {
                            String cacheKey = miner.getCacheKey();
                            // Old content is overwritten on every success, with no comparison
                            // against what was stored.
                            DiskCache.getInstance().put(cacheKey, response.body, miner.cacheTime, miner.staleTime);
                            if (ZData.debugMode)
                                Log.i(DataMiner.class.getSimpleName() + " - " + this.getClass().getSimpleName(), "请求成功，保存/更新缓存数据");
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
            // Only async calls wait 400 ms before the failure delivery.
            if (async) {
                try {
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                }
            }
        }

        if (!handled) {
            // 请求失败
            if (useCacheOnFailure) {
                // 刚才没有获取到，这里只好用本地缓存了
                String cacheKey = miner.getCacheKey();
                // This lookup does not check cacheEnabled or the entry's stale flag, so stale
                // content is delivered too.
                Cache cache = DiskCache.getInstance().get(cacheKey);
                if (cache != null) {// 有缓存，通知老数据
                    miner.deliver(HttpURLConnection.HTTP_OK, cache.content);
                    if (ZData.debugMode)
                        Log.i(DataMiner.class.getSimpleName() + " - " + this.getClass().getSimpleName(), "请求失败, 通知缓存的老数据");
                    return;
                }
            }
            // Unhandled response codes pass through; with no response, 2 means the request threw
            // with network up, 1 means no network.
            int status = (response != null)
                    ? response.statusCode
                    : (hasNetwork ? 2  // request failed
                    : 1);     // no connection
            miner.deliver(status, null);
        }
    }

}
