/*
 * Declares three remote calls as annotated interface methods: fetching app configuration, fetching
 * update info for a store, and posting a token. The annotations give each call its HTTP verb, path
 * and result entity type. Every method takes an observer that receives the outcome and returns a
 * DataMiner for the request. The two nested classes fix the payload type that each result carries.
 */
package com.pririvel.textile.service;

import com.pririvel.textile.model.UpdateModel;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.NodeJsDomain;
import com.jalrator.android.framework.data.annotation.POST;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.entity.BaseDataEntity;
import com.jalrator.textile.common.model.AppFragmentConfig;

public interface AppMiners extends MinerFactory {

    /**
     * Only this call names an explicit NodeJS domain; the other two use the bare annotation.
     */
    @GET(path = "/fragment/appconfig", resultType = AppConfigEntity.class)
    @NodeJS(domain = NodeJsDomain.NODE_JS_ORI)
    DataMiner getAppConfig(DataMiner.DataMinerObserver observer);

    @GET(path = "/fragment/appupdate/:storeId", resultType = UpdateInfoEntity.class)
    @NodeJS
    DataMiner getAppUpdate(@Param(name = ":storeId") String storeId, DataMiner.DataMinerObserver observer);

    /**
     * The token travels as a path segment, not in a request body.
     */
    @POST(path = "/fragment/token/:token", resultType = BaseDataEntity.class)
    @NodeJS
    DataMiner postToken(@Param(name = ":token") String token, DataMiner.DataMinerObserver observer);


    /**
     * app配置数据
     */
    class AppConfigEntity extends BaseDataEntity<AppFragmentConfig> {
    }

    /**
     * app更新数据
     */
    class UpdateInfoEntity extends BaseDataEntity<UpdateModel> {
    }

}
