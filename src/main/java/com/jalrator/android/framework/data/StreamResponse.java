/*
 * Carries a streaming request's status code, Content-Type header value and still-open body stream.
 */
package com.jalrator.android.framework.data;

import java.io.InputStream;

class StreamResponse {
    int statusCode;
    String contentType;
    InputStream stream;

    public StreamResponse(int statusCode, String contentType, InputStream stream) {
        this.statusCode = statusCode;
        this.contentType = contentType;
        this.stream = stream;
    }

}
