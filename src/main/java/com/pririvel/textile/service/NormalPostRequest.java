/*
 * Volley request that posts a parameter map and parses the reply body as a JSONObject. Success
 * goes to NormalResponse's listener and failure to its error listener. The same map supplies both
 * the form body and the Sign header, so it should already hold a Sign entry, such as the one
 * RequestParameters.AddSignToParams adds. Responses are not cached, and failed attempts are not
 * retried.
 */
package com.pririvel.textile.service;

import com.jalrator.android.framework.util.Logger;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.pririvel.textile.utillities.NormalResponse;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalPostRequest extends Request<JSONObject> {
	NormalResponse mNormalResponse;
	private Map<String, String> mMap;
	
	public NormalPostRequest(String url,
			NormalResponse mNormalResponse, Map<String, String> params) {
		// Volley reports failures through NormalResponse's error listener, so mNormalResponse must
		// be non-null.
		super(Method.POST, url, mNormalResponse.getErrorListener());
		this.mNormalResponse = mNormalResponse;
		this.mMap = params;
		// Sets a 60-second timeout with no retries, but getRetryPolicy below is overridden to
		// return a separate 30-second policy.
		setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
		setShouldCache(false);
	}
	public NormalPostRequest(int method,String url,
			NormalResponse mNormalResponse, Map<String, String> params) {
		super(method, url, mNormalResponse.getErrorListener());
		this.mNormalResponse = mNormalResponse;
		this.mMap = params;
		setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
		setShouldCache(false);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mMap;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		HashMap<String, String> headers = new HashMap<String, String>();
		// Copies the Sign value from the parameter map into the header; mMap must be non-null
		// here.
		headers.put("Sign", mMap.get("Sign"));
		headers.put("Sign", mMap.get("Sign"));
		return headers;
	}

	@Override
	protected com.android.volley.Response<JSONObject> parseNetworkResponse(
			NetworkResponse response) {
		Response<JSONObject> result;
		try {
			// Decodes using the charset named in the response headers. The body must be a JSON
			// object; a JSON array or plain text ends in a ParseError.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			Logger.debug("TextileShell", jsonString);
			result = Response.success(new JSONObject(
					jsonString), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException je) {
			result = Response.error(new ParseError(je));
		}
		return result;
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		// Receives the parsed object from parseNetworkResponse on Volley's delivery thread.
		mNormalResponse.getListener().onResponse(response);
	}

	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError) {
		// Logs the raw error body when the server sent one, then falls back to Volley's default
		// handling.
		if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data !=null) {
			String volleyResponseString = new String(volleyError.networkResponse.data);
			Logger.debug("TextileShell", volleyResponseString);
		}
		return super.parseNetworkError(volleyError);
	}
	
	@Override
	public RetryPolicy getRetryPolicy() {
			// A new 30-second policy with zero retries is built on every call.
			RetryPolicy retryPolicy = new DefaultRetryPolicy(30 * 1000, 0, 1.0f);
		return retryPolicy;
	}
	@Override
	public void deliverError(VolleyError error) {
		// A null error message is logged as an empty string.
		Logger.debug("TextileShell", error.getMessage() == null ? "" : error.getMessage());
		super.deliverError(error);
	}

}
