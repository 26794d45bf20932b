/*
 * Declares one call that fetches a store's specials by store id and special id. It returns a
 * DataMiner that reports to the given observer, and the response data is parsed as a list of
 * TemplateModel blocks.
 */
package com.pririvel.textile.shoppingmall.service;

import com.pririvel.textile.shoppingmall.model.home.TemplateModel;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.entity.BaseDataEntity;

import java.util.ArrayList;

/**
 * Specials (template blocks) of a store; special_id "0" asks for all of the store's specials.
 */
public interface SpecialMiners extends MinerFactory {
    //店铺专题
    @NodeJS
    @GET(path = "/store/specials/:store_id", resultType = SpecialListEntity.class)
    DataMiner fetchSpecialList(@Param(name = ":store_id") String storeId, @Param(name = "special_id") String specialId,
                               DataMiner.DataMinerObserver observer);

    /**
     * A named subclass that keeps ArrayList<TemplateModel> as its type argument so the parser can
     * read it.
     */
    class SpecialListEntity extends BaseDataEntity<ArrayList<TemplateModel>> {
    }
}
