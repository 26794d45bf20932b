/*
 * Gives StoreBean's store fields shorter names. Each getter only returns the matching StoreBean
 * value, and the class keeps no state of its own.
 */
package com.jalrator.textile.common.model;

import com.pririvel.textile.enties.StoreBean;

/**
 * 店铺信息: asset "StoreInfoData" 的一项, 字段即 StoreBean 的字段
 */
public class AppStoreInfo extends StoreBean {

    public String getStoreId() {
        return getAppSTOREID();
    }

    public String getStoreName() {
        return getAppSTORENAME();
    }

    /**
     * 作为请求参数 storecode 发送
     */
    public String getAppSecheme() {
        return getAppSTORECODE();
    }
}
