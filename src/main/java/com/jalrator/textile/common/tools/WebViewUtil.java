/*
 * Wraps HTML fragments into a full mobile page for a WebView.
 */
package com.jalrator.textile.common.tools;

/**
 * WebView 显示 HTML 片段的工具
 */
public class WebViewUtil {

    /**
     * 把 HTML 片段包成适配手机屏幕的完整页面, 图片不超过屏幕宽度
     */
    public static String formatHtml(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:0;}</style></head><body>"
                + (body == null ? "" : body) + "</body></html>";
    }
}
