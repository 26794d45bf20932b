/*
 * Notified with the data view when a pull refresh begins or when more data is requested.
 */
package com.jalrator.android.framework.ui.data;

public interface OnRefreshListener<Data> {

    void onRefresh(SimpleDataView<Data> dataView);

    void onLoadMore(SimpleDataView<Data> dataView);
}
