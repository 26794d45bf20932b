/*
 * Turns a raw response string into a result object.
 */
package com.jalrator.android.framework.data;

/**
 * JSON解析
 */
public interface JsonParser
{
    Object parse(String rawData);

}
