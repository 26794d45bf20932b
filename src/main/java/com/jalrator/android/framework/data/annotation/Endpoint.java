/*
 * Mutable static host names; each holds null until some code assigns it.
 */
package com.jalrator.android.framework.data.annotation;

/**
 * Endpoint
 */
public class Endpoint {

    //根域名
    public static String defaultHost;
    public static String backupHost;

    //其它子域名
    public static String oldHost;
    public static String originalHost;
}
