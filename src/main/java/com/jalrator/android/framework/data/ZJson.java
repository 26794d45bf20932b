/*
 * Thin fastjson wrapper whose parse methods turn any parsing exception into a null result, logging
 * the error and input text in debug mode. toJson passes straight through to fastjson.
 */
package com.jalrator.android.framework.data;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * <p/>
 * 使用fastjson来处理Json
 *
 * <p/>
 * 这里只是简单包装一下 <br>
 * <br>
 */
public class ZJson {

    public static <T> T parseObject(String text, Class<T> clazz) {
        T result;
        try {
            // A null result covers parse failures as well as any null fastjson returns itself, so
            // callers cannot tell them apart.
            result = JSON.parseObject(text, clazz);
        } catch (Exception e) {
            result = null;
            if (ZData.debugMode) {
                Log.d("JSON", "无法解析json", e);
                Log.d("JSON", text);
            }
        }
        return result;
    }

    public static <T> ArrayList<T> parseArray(String text, Class<T> clazz) {
        ArrayList<T> result;
        try {
            result = (ArrayList<T>) JSON.parseArray(text, clazz);
        } catch (Exception e) {
            result = null;
            if (ZData.debugMode) {
                Log.d("JSON", "无法解析json", e);
                Log.d("JSON", text);
            }
        }
        return result;
    }

    /**
     * Unlike the parse methods, serialization exceptions are not caught here.
     */
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

}
