/*
 * Generic response entity for payloads such as paged lists: adds the JSON "datas" payload and the
 * paging fields to the status and message inherited from ResultEntity.
 */
package com.jalrator.android.framework.data.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 *
 * 服务端响应的数据 如分页数据 仅有响应数据的实体类
 */
public class BaseDataEntity<Data> extends ResultEntity {
    @JSONField(name = "datas")
    protected Data responseData;
    private int hasmore = 0;//分页标志
    private int page_total;

    public Data getResponseData() {
        return responseData;
    }

    public void setResponseData(Data responseData) {
        this.responseData = responseData;
    }

    public int getHasmore() {
        return hasmore;
    }

    public void setHasmore(int hasmore) {
        this.hasmore = hasmore;
    }

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    /**
     * Only the value 1 means more pages; 0, which is the default when the field is absent, and any
     * other value both mean there are none.
     */
    public boolean hasMore() {
        return hasmore == 1;
    }
}
