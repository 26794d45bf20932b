/*
 * Status code and fully read body text of a string request.
 */
package com.jalrator.android.framework.data;

class StringResponse {
    int statusCode;
    String body;

    public StringResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

}
