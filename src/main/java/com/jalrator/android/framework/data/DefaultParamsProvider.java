package com.jalrator.android.framework.data;

import android.support.v4.util.ArrayMap;

/**
 * 默认请求参数提供
 */
public interface DefaultParamsProvider
{
    /**
     * 会被加到每个任务的请求参数中
     */
    ArrayMap<String, String> getDefaultParams();
}
