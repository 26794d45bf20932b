/*
 * One cache read: the stored text, and whether its fresh time has passed.
 */
package com.jalrator.android.framework.data.cache;

/**
 * 磁盘缓存
 */
public class Cache {

    public String content;
    public boolean stale; // 是否过期

}
