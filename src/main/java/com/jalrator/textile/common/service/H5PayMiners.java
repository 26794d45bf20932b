/*
 * Declares one GET request for payment info. The query string in the path fixes the action, extra
 * parameters come from the map, and the response is read as an OldPayInfoEntity holding H5PayInfo.
 */
package com.jalrator.textile.common.service;

import android.support.v4.util.ArrayMap;

import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.MapParam;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.NodeJsDomain;
import com.jalrator.android.framework.data.entity.BaseDataEntity;
import com.jalrator.textile.common.h5.H5PayInfo;

public interface H5PayMiners extends MinerFactory {

    /**
     * Exists only to bind the generic BaseDataEntity to H5PayInfo for resultType.
     */
    class OldPayInfoEntity extends BaseDataEntity<H5PayInfo> {
    }

    @GET(path = "?act=member_payment&op=pay&getpaymentcode=1", resultType = OldPayInfoEntity.class)
    @NodeJS(domain = NodeJsDomain.NODE_JS_OLD) //老接口
    DataMiner requestOldPayInfo(@MapParam ArrayMap<String, String> params, DataMiner.DataMinerObserver observer);
}
