package com.jalrator.textile.common.tools;

import android.net.Uri;
import android.support.v4.util.ArrayMap;

import com.tencent.smtt.sdk.WebView;
import com.jalrator.textile.common.config.ZUrlParamProvider;

import java.util.Set;

public class H5Helper {
    /**
     * Only default parameters whose names are absent from the URL are appended, so values already
     * in the URL take precedence. Any exception returns the URL unchanged.
     */
    public static String appendCommonParams(String url) {
        ArrayMap<String, String> params = new ZUrlParamProvider().getDefaultParams();
        ArrayMap<String, String> paramsOfUrl = new ArrayMap<>();
        try {
            Uri uri = Uri.parse(url);
            Set<String> names = uri.getQueryParameterNames();
            for(String key : names) {
                // Only the key set is used for lookup; the stored value is not read.
                paramsOfUrl.put(key, key);
            }
            StringBuilder builder = new StringBuilder(url.contains("?") ? url : url + "?");
            for(String key : params.keySet()) {
                if(!paramsOfUrl.containsKey(key)) {
                    if (builder.toString().endsWith("&")) {
                        builder.append(key).append("=").append(params.get(key));
                    } else {
                        builder.append("&").append(key).append("=").append(params.get(key));
                    }
                }
            }
            return builder.toString();
        } catch (Exception e) {
            return new StringBuilder(url).toString();
        }
    }

    /**
     * Calls the page's JS function with the parameters, each as its own single-quoted string
     * argument, e.g. onAlertClick('7','1').
     */
    public static void callJsFunction(WebView webView, String functionName, String... params){
        if(webView != null) {
            // Each parameter is escaped so it stays inside its single-quoted literal. A null
            // parameter becomes the text null inside the quotes.
            StringBuilder args = new StringBuilder();
            for (String param : params) {
                args.append(args.length() > 0 ? ",'" : "'").append(escapeJsString(param)).append("'");
            }
            String execuJsMethod = "javascript:" + functionName + "(" + args + ")";
            webView.loadUrl(execuJsMethod);
        }
    }

    // Escapes a value so it stays inside a single-quoted JavaScript string literal.
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first so that the backslashes added by the later replacements
        // are not doubled.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
