/*
 * Adapter over an HTTP library; requests return either a string body, with optional uploads, or a
 * stream body.
 */
package com.jalrator.android.framework.data;

import java.io.IOException;
import java.util.Map;

/**
 * 第三方Http库适配
 */
interface HttpImp
{
    StringResponse requestWithUploads(final String method, final String url, Map<String, String> params, Map<String, String> header, Map<String, UploadFile> pair) throws IOException;
    StreamResponse requestStream(final String method, final String url, Map<String, String> params, Map<String, String> header) throws IOException;
}
