/*
 * Adapts OkHttp to HttpImp: one client is built at construction, and both request methods go
 * through execute, which adds headers, picks a GET, form or multipart request and runs the call
 * synchronously on the calling thread. String responses read the whole body, while stream
 * responses hand over the open body stream.
 */
package com.jalrator.android.framework.data;

import android.content.Context;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class OkHttpImp implements HttpImp {

    /**
     * Built once and reused by every call this instance makes.
     */
    final OkHttpClient client;

    OkHttpImp() {
        // Timeouts are 10 s to connect and 60 s to read and write; OkHttp keeps no HTTP cache of
        // its own.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .writeTimeout(60000, TimeUnit.MILLISECONDS)
                .cache((Cache) null);
        if (ZData.debugMode) {
            try {
                // Loaded by reflection so the interceptor library need not be present; any
                // failure, such as a missing class or constructor, is swallowed and the client is
                // built without it.
                Class clazz = Class.forName("com.readystatesoftware.chuck.ChuckInterceptor");
                Interceptor interceptor = (Interceptor) clazz.getConstructor(Context.class).newInstance(ZData.getAppContext());
                if (interceptor != null) {
                    client.addInterceptor(interceptor);
                }
            } catch (Throwable e) {
            }
        }
        this.client = client.build();
    }

    @Override
    public StringResponse requestWithUploads(String method, String url, Map<String, String> params, Map<String, String> headers, Map<String, UploadFile> uploads) throws IOException {
        Response response = execute(method, url, params, headers, uploads);
        // The status code is kept whatever its value, so callers judge success themselves.
        return new StringResponse(response.code(), response.body().string());
    }

    @Override
    public StreamResponse requestStream(String method, String url, Map<String, String> params, Map<String, String> headers) throws IOException {
        Response response = execute(method, url, params, headers, null);
        // The body stream is returned still open, so whoever consumes StreamResponse has to close
        // it.
        return new StreamResponse(response.code(), response.header("Content-Type"), response.body().byteStream());
    }

    private Response execute(String method, String url, Map<String, String> params, Map<String, String> headers, Map<String, UploadFile> uploads) throws IOException {
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
        }
        // The comparison is case-sensitive; for GET, params are neither sent in a body nor
        // appended to the URL.
        if ("GET".equals(method)) {
            builder.get().url(url);
        } else {
            // Uploads select multipart, otherwise a form body, which is null when params are null.
            RequestBody body = uploads == null ? buildFormBody(params) : buildMultipartBody(params, uploads);
            builder.method(method, body).url(url);
        }
        return client.newCall(builder.build()).execute();
    }

    private static FormBody buildFormBody(Map<String, String> params) {
        if (params == null) return null;
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            builder.add(key, params.get(key));
        }
        return builder.build();
    }

    private static RequestBody buildMultipartBody(Map<String, String> params, Map<String, UploadFile> uploads) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // params must be non-null here, since it is iterated directly.
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }
        for (String key : uploads.keySet()) {
            UploadFile ufile = uploads.get(key);
            // Each file part is named after its key, carries the file's own name and uses the
            // upload's content type.
            builder.addFormDataPart(key, ufile.file.getName(), RequestBody.create(MediaType.parse(ufile.contentType), ufile.file));
        }
        return builder.build();
    }

}
