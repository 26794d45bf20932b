/*
 * Declares the member's mall consultation endpoints for the MinerFactory framework: a paged GET
 * list and a POST that adds a consultation. Both are NodeJS paths.
 */
package com.pririvel.textile.shoppingmall.service;

import com.pririvel.textile.shoppingmall.model.counsult.MallConsult;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.POST;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.entity.BaseDataEntity;

import java.util.ArrayList;

public interface MallConsultMiners extends MinerFactory {
    /**
     * The list is paged with curpage and page and is parsed into MallConsultListEntity.
     */
    @NodeJS
    @GET(path = "/member/mallconsult", resultType = MallConsultListEntity.class)
    DataMiner fetchConsultList(@Param(name = "curpage") int curPage, @Param(name = "page") int pageSize,
                               DataMiner.DataMinerObserver observer);
    class MallConsultListEntity extends BaseDataEntity<ArrayList<MallConsult>>{
    }
    /**
     * The add call returns a plain BaseDataEntity, so callers receive only the response status and
     * message.
     */
    @NodeJS
    @POST(path = "/member/mallconsult/add",resultType = BaseDataEntity.class)
    DataMiner addConsult(@Param(name = "content")String content,DataMiner.DataMinerObserver observer);
}
