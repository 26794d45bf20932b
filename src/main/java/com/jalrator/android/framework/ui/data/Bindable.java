/*
 * Single callback through which an object receives a value of type T to show.
 */
package com.jalrator.android.framework.ui.data;

/**
 * 指定数据为bindable，view将数据自行绑定
 */
public interface Bindable<T> {

    void bind(T data);
}
