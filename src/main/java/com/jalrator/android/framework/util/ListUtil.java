package com.jalrator.android.framework.util;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * @desc List 的辅助类
 */
public class ListUtil {

    /**
     * 判断是否为空
     * @return true if the collection is null or empty. false otherwise.
     */
    public static boolean isEmpty(@Nullable List<?> list){
        return list == null || list.isEmpty();
    }

    /**
     * 判断是否非空
     * @return true if the collection is NOT null or empty. false otherwise.
     */
    public static boolean isNotEmpty(@Nullable List<?> list){
        return !isEmpty(list);
    }

    /**
     * 返回列表的大小
     * @return list.size(). or 0 if the list is null or empty
     */
    public static int getSize(@Nullable List<?> list){

        // A null list counts as size 0.
        return null == list ? 0 : list.size();
    }
}
