/*
 * Base of the request strategies. start queues the policy on a shared thread pool, run calls
 * fetch(true), and subclasses decide in fetch what to request and how to report back to the miner.
 * The requestString and requestStream helpers send the miner's method, URL, params, headers and
 * files through one shared HttpImp. They build a query string for GET requests and log elapsed
 * time in debug mode.
 */
package com.jalrator.android.framework.data;

import android.os.SystemClock;
import android.util.Log;

import com.jalrator.android.framework.data.util.HttpUrlUtil;
import com.jalrator.android.framework.util.StringUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 取数策略
 */
abstract class FetchPolicy implements Runnable
{
    /**
     * Shared by all policies. With an unbounded queue the pool grows past its 3 core threads only
     * when the queue rejects a task, which never happens, so at most 3 fetches run at once and the
     * rest wait.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(3, 10, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r)
        {
            // Threads are named 'DataMiner #1', 'DataMiner #2' and so on.
            return new Thread(r, "DataMiner #" + threadCounter.getAndIncrement());
        }
    });
    private static final HttpImp HTTP = new OkHttpImp();
    DataMiner miner;


    FetchPolicy(DataMiner miner)
    {
        this.miner = miner;
    }

    void start()
    {
        EXECUTOR.execute(this);
    }

    @Override
    public void run()
    {
        fetch(true);
    }

    protected abstract void fetch(boolean withoutCache);

    protected StringResponse requestString(DataMiner miner) throws IOException
    {
        // Timing is logged in finally, so it is reported even when the request throws.
        long t = SystemClock.elapsedRealtime();
        try {
            return HTTP.requestWithUploads(miner.getMethod(), buildUrl(miner), miner.getParams(), miner.getHeaders(), miner.getFiles());
        } finally {
            if (ZData.debugMode) {
                Log.i("DataMiner", "http use: " + (SystemClock.elapsedRealtime() - t) + "ms");
            }
        }
    }

    protected StreamResponse requestStream(DataMiner miner) throws IOException
    {
        long t = SystemClock.elapsedRealtime();
        try {
            return HTTP.requestStream(miner.getMethod(), buildUrl(miner), miner.getParams(), miner.getHeaders());
        } finally {
            if (ZData.debugMode) {
                Log.i("DataMiner", "http use: " + (SystemClock.elapsedRealtime() - t) + "ms");
            }
        }
    }

    private static String buildUrl(DataMiner miner) {
        String url = miner.getUrl();
        if ("GET".equals(miner.getMethod()) && miner.getParams() != null) {
            String query = buildQuery(miner.getParams());
            if (url.contains("?")) {
                url += "&" + query;
            } else {
                url += "?" + query;
            }
        }
        return url;
    }

    private static String buildQuery(Map<String, String> params) {
        StringBuilder queryBuilder = new StringBuilder();
        String paramValue;
        String escapedParamValue;

        for (String paramName : params.keySet()) {
            paramValue = params.get(paramName);
            // Null or empty values are left out; names are appended unescaped, values escaped
            // through canonicalize.
            if (StringUtil.isEmpty(paramValue)) {
                continue;
            }
            escapedParamValue = HttpUrlUtil.canonicalize(paramValue, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true);
            if (queryBuilder.length() > 0) queryBuilder.append("&");
            queryBuilder.append(paramName).append("=").append(escapedParamValue);
        }
        return queryBuilder.toString();
    }
}
