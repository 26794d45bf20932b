/*
 * Declares one paged coupon list request that takes a state string with curpage and page. Its
 * reply is read as a list of Voucher from the shoppingmall model package.
 */
package com.pririvel.textile.user.service;

import com.pririvel.textile.shoppingmall.model.goods.Voucher;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.entity.BaseDataEntity;

import java.util.ArrayList;

public interface CouponMiners extends MinerFactory {

    @GET(path = "/voucher/list", resultType = CouponEntity.class)
    @NodeJS
    DataMiner getCouponList(@Param(name = "state") String state,
                            @Param(name = "curpage") int curpage,
                            @Param(name = "page") int page,
                            DataMiner.DataMinerObserver observer);


    /**
     * Wraps ArrayList<Voucher> so that the element type survives erasure and can be named as
     * resultType.
     */
    class CouponEntity extends BaseDataEntity<ArrayList<Voucher>> {
    }

}
