/*
 * Carries one request, or one local job, from building to result. DataMinerBuilder or the
 * constructors fill in the request fields. fetch or download starts a FetchPolicy. deliver and
 * onFileResult turn a raw answer into a result, and both end in arrive or fail. Those two store
 * the outcome, dismiss the optional loading dialog on the main thread and then call the observer
 * on the calling thread. showLoading must come before fetch: fetch shows the dialog right away,
 * and the first arrive or fail clears loadingContext.
 */
package com.jalrator.android.framework.data;

import android.content.Context;

import com.jalrator.android.framework.data.entity.ResultEntity;
import com.jalrator.android.framework.util.MD5;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request: built by the Miners proxy (or a DataMinerBuilder), run by a FetchPolicy on the
 * "DataMiner #n" threads, its body parsed into the result type and handed to the observer on
 * that thread.
 */
public class DataMiner {

    /**
     * Selects which FetchPolicy subclass fetch builds; a miner with a local job ignores it.
     */
    public enum FetchType {
        /** fresh cache answers; a stale copy is delivered first, then the network */
        Normal,
        /** fresh cache answers; a stale copy only when the network fails */
        FailThenStale,
        /** network first, the cache when it fails */
        PreferRemote,
        /** network only */
        OnlyRemote
    }

    /**
     * arrive and fail update the miner's state before calling these, so a view that reacts must
     * post its work to the main thread itself, as SimpleDataView and PTRListDataView do.
     */
    public interface DataMinerObserver {
        /**
         * @return true when handled; false lets the framework show the error as a toast
         */
        boolean onDataFailed(DataMiner miner, DataMinerError error);

        /**
         * getData() and isRequestSuccess() already reflect this result when it is called.
         */
        void onDataArrived(DataMiner miner);
    }

    /**
     * A job run on the miner threads instead of a request; its return value becomes getData().
     */
    public interface DataMinerLocalJob {
        /**
         * Its return value goes straight to arrive, so even a null return counts as a success.
         */
        Object loadData();
    }

    /**
     * Built here by deliver and onFileResult, and read-only once made.
     */
    public static class DataMinerError {
        /** no network, request failure or an HTTP status: the code is a NetworkError code */
        public static final int TYPE_NETWORK = 1;
        /** the server answered with a failure: the code is its ResponseStatus, or the HTTP status */
        public static final int TYPE_SERVER = 2;

        private final int errorType;
        private final int errorCode;
        private final String errorMessage;

        DataMinerError(int errorType, int errorCode, String errorMessage) {
            this.errorType = errorType;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorType() {
            return errorType;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    /**
     * Every setter writes into the one DataMiner created up front, so build returns that same
     * instance each time and setters called after build still change it.
     */
    public static class DataMinerBuilder {
        private final DataMiner miner = new DataMiner();

        public DataMinerBuilder setHttpMethod(String method) {
            miner.method = method;
            return this;
        }

        /**
         * freshTime is stored as cacheTime and expireTime as staleTime, the fresh and stale
         * windows the FetchType comments refer to.
         */
        public DataMinerBuilder setCache(boolean enabled, long freshTime, long expireTime) {
            miner.cacheEnabled = enabled;
            miner.cacheTime = freshTime;
            miner.staleTime = expireTime;
            return this;
        }

        /**
         * deliver uses it only when no JsonParser has been given through setParser.
         */
        public DataMinerBuilder setParserClass(Class<?> parserClass) {
            miner.parserClass = parserClass;
            return this;
        }

        public DataMinerBuilder setObserver(DataMinerObserver observer) {
            miner.observer = observer;
            return this;
        }

        public DataMinerBuilder setHeaders(Map<String, String> headers) {
            miner.headers = headers;
            return this;
        }

        /**
         * The map is kept by reference and also feeds getCacheKey, so changing it after a fetch
         * changes both the request and the cache entry it maps to.
         */
        public DataMinerBuilder setParams(Map<String, String> params) {
            miner.params = params;
            return this;
        }

        public DataMinerBuilder setFiles(Map<String, UploadFile> files) {
            miner.files = files;
            return this;
        }

        public DataMinerBuilder setUrl(String url) {
            miner.url = url;
            return this;
        }

        /**
         * With a job set, fetch ignores its FetchType and the request fields and only runs the
         * job.
         */
        public DataMinerBuilder setLocalJob(DataMinerLocalJob localJob) {
            miner.localJob = localJob;
            return this;
        }

        public DataMiner build() {
            return miner;
        }
    }

    /**
     * Package-private and set through setCache.
     */
    boolean cacheEnabled;
    long cacheTime;
    long staleTime;

    /**
     * Part of getCacheKey, so a GET and a POST to the same url and params use different cache
     * entries.
     */
    private String method = "GET";
    private String url;
    private Map<String, String> params;
    private Map<String, String> headers;
    private Map<String, UploadFile> files;
    private Class<?> parserClass;
    private JsonParser parser;
    private DataMinerObserver observer;
    private DataMinerLocalJob localJob;
    private int tag;

    /**
     * Written by arrive and fail on the miner threads and read through getData and
     * isRequestSuccess from other threads, hence volatile.
     */
    private volatile Object data;
    private volatile boolean requestSuccess;
    /**
     * Non-null from showLoading until the first dismissLoadingDialog, so the dialog is dismissed
     * at most once per showLoading.
     */
    private volatile Context loadingContext;
    private CharSequence loadingMessage;

    DataMiner() {
    }

    /**
     * For subclasses such as DataMinerGroup that supply only an observer.
     */
    DataMiner(DataMinerObserver observer) {
        this.observer = observer;
    }

    public DataMiner start() {
        return fetch(FetchType.Normal);
    }

    /**
     * Shows the dialog first. Then it either wraps a local job in an anonymous FetchPolicy whose
     * fetch ignores async, or picks the policy that matches fetchType. The result reaches the
     * caller through the observer, not through the returned miner.
     */
    public DataMiner fetch(FetchType fetchType) {
        showLoadingDialog();
        if (localJob != null) {
            // The job's value is passed to arrive unchecked.
            new FetchPolicy(this) {
                @Override
                protected void fetch(boolean async) {
                    arrive(localJob.loadData());
                }
            }.start();
            return this;
        }
        FetchPolicy policy;
        // Normal, and any value not listed, falls through to NormalFetchPolicy.
        switch (fetchType) {
            case FailThenStale:
                policy = new FailThenStaleFetchPolicy(this);
                break;
            case PreferRemote:
                policy = new PreferRemoteFetchPolicy(this);
                break;
            case OnlyRemote:
                policy = new OnlyRemoteFetchPolicy(this);
                break;
            default:
                policy = new NormalFetchPolicy(this);
        }
        policy.start();
        return this;
    }

    /**
     * Downloads the response body into the file; getData() is the file.
     */
    public DataMiner download(File file) {
        showLoadingDialog();
        new FileDownloadFetchPolicy(this, file).start();
        return this;
    }

    /**
     * Shows LoadingDialog while the request runs (set before start).
     */
    public DataMiner showLoading(Context context) {
        return showLoading(context, null);
    }

    /**
     * Only stores the context. The dialog appears when fetch or download calls showLoadingDialog,
     * and dismissLoadingDialog clears the context, so every run that should show the dialog needs
     * its own call before it starts.
     */
    public DataMiner showLoading(Context context, CharSequence message) {
        this.loadingContext = context;
        this.loadingMessage = message;
        return this;
    }

    /**
     * Takes precedence over the parser class in deliver.
     */
    public DataMiner setParser(JsonParser parser) {
        this.parser = parser;
        return this;
    }

    /**
     * The parsed result; it stays set when the server answered with a failure.
     */
    public <T> T getData() {
        // The cast is unchecked, so a wrong T only fails with ClassCastException where the caller
        // assigns the result.
        return (T) data;
    }

    /**
     * A free int for callers, for example to tell several miners apart in a shared observer.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    String getMethod() {
        return method;
    }

    String getUrl() {
        return url;
    }

    Map<String, String> getParams() {
        return params;
    }

    Map<String, String> getHeaders() {
        return headers;
    }

    Map<String, UploadFile> getFiles() {
        return files;
    }

    /**
     * True after arrive, false after fail, and false before any result.
     */
    boolean isRequestSuccess() {
        return requestSuccess;
    }

    /**
     * A file name: the MD5 of method, url and the sorted params.
     */
    String getCacheKey() {
        // Example: a GET to url u with params {b=2, a=1} hashes "GET u {a=1, b=2}". The TreeMap
        // sorts the keys, so insertion order does not change the key. Headers and files are not
        // part of it, so requests that differ only in those share one entry.
        return MD5.md5(method + " " + url + " " + (params == null ? "" : new TreeMap<>(params).toString()));
    }

    /**
     * @param statusCode the HTTP status, or NetworkError.ERROR_NETWORK / ERROR_HTTP_FAIL
     * @param body       null when no answer arrived
     */
    void deliver(int statusCode, String body) {
        // Parses with the JsonParser if one is set, else into parserClass through ZJson, else
        // keeps the raw string; a null body leaves the result null.
        Object result = null;
        if (body != null) {
            result = parser != null ? parser.parse(body) : parserClass != null ? ZJson.parseObject(body, parserClass) : body;
        }
        // Success needs a 2xx status, a non-null result and, for a ResultEntity, isSuccess().
        // Example: status 200 with a failing entity gives TYPE_SERVER with the entity's response
        // status. Status 500 with an entity gives TYPE_SERVER with code 500. Status 200 whose body
        // parsed to null gives TYPE_NETWORK with ERROR_HTTP_FAIL.
        boolean statusOk = statusCode >= 200 && statusCode <= 299;
        if (statusOk && result != null && (!(result instanceof ResultEntity) || ((ResultEntity) result).isSuccess())) {
            arrive(result);
        } else if (result instanceof ResultEntity) {
            data = result;
            ResultEntity entity = (ResultEntity) result;
            fail(new DataMinerError(DataMinerError.TYPE_SERVER, statusOk ? entity.getResponseStatus() : statusCode, entity.getResponseMsg()));
        } else {
            // A non-2xx status without an entity passes through as the code, for example 404 gives
            // TYPE_NETWORK with code 404; data keeps whatever the parser returned, possibly null.
            data = result;
            fail(new DataMinerError(DataMinerError.TYPE_NETWORK, statusOk ? NetworkError.ERROR_HTTP_FAIL : statusCode, null));
        }
    }

    /**
     * Any 2xx status arrives with the file itself as data; anything else fails as TYPE_NETWORK
     * with the status as code.
     */
    void onFileResult(int statusCode, File file, String contentType) {
        if (statusCode >= 200 && statusCode <= 299) {
            arrive(file);
        } else {
            fail(new DataMinerError(DataMinerError.TYPE_NETWORK, statusCode, null));
        }
    }

    /**
     * data and requestSuccess are set before the observer runs, so its getData and
     * isRequestSuccess see this result; the dialog dismissal is posted before the callback.
     */
    void arrive(Object result) {
        data = result;
        requestSuccess = true;
        dismissLoadingDialog();
        if (observer != null) {
            observer.onDataArrived(this);
        }
    }

    /**
     * data is left as it is, so the failed result that deliver stored, or an earlier result, stays
     * readable.
     */
    void fail(DataMinerError error) {
        requestSuccess = false;
        dismissLoadingDialog();
        // Toasts only when there is no observer or the observer returns false. A server error with
        // a non-blank message shows that message; every other error shows NetworkError's
        // description of its code.
        if (observer == null || !observer.onDataFailed(this, error)) {
            boolean serverMessage = error.getErrorType() == DataMinerError.TYPE_SERVER && StringUtil.isNotBlank(error.getErrorMessage());
            ZData.showToast(serverMessage ? error.getErrorMessage() : NetworkError.getDescription(error.getErrorCode()));
        }
    }

    /**
     * Reads loadingContext once into a local, so the posted runnable keeps the context seen now
     * even if dismissLoadingDialog clears the field before it runs.
     */
    void showLoadingDialog() {
        final Context context = loadingContext;
        if (context != null) {
            TaskUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.show(context, loadingMessage);
                }
            });
        }
    }

    /**
     * Clearing the field makes a second arrive or fail skip the dismissal, and leaves the next
     * fetch without a dialog unless showLoading is called again.
     */
    private void dismissLoadingDialog() {
        if (loadingContext != null) {
            loadingContext = null;
            TaskUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss();
                }
            });
        }
    }
}
