/*
 * Common type for data views, whose nested listener reports when a load starts and the value it
 * produced.
 */
package com.jalrator.android.framework.ui.data;

public interface DataView<Data> {

    /**
     * 数据加载侦听
     */
    interface OnDataListener<Data> {

        /**
         * 数据加载开始
         */
        void onLoadStart();

        /**
         * 数据加载结束
         */
        void onDataLoaded(Data data);

    }
}
