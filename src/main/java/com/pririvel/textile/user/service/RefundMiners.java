/*
 * Declares the refund requests: listing refunds and refund reasons, reading one refund, listing an
 * order's refundable goods, listing express types and committing a refund. The reads are @NodeJS
 * GETs, and only commitRefund is a POST. getRefundList yields a list of Refund, while
 * getRefundDetail yields a single Refund.
 */
package com.pririvel.textile.user.service;

import com.pririvel.textile.user.model.refund.Refund;
import com.pririvel.textile.user.model.refund.RefundExpress;
import com.pririvel.textile.user.model.refund.RefundReason;
import com.pririvel.textile.user.model.refund.RefundableModel;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.POST;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.entity.BaseDataEntity;

import java.util.ArrayList;

public interface RefundMiners extends MinerFactory {

    @GET(path = "/refund/refundlist", resultType = RefundListEntity.class)
    @NodeJS
    DataMiner getRefundList(@Param(name = "curpage") int curpage,
                            @Param(name = "page") int page,
                            DataMiner.DataMinerObserver observer);

    @GET(path = "/refund/reasonlist", resultType = ReasonListEntity.class)
    @NodeJS
    DataMiner getRefundReasons(DataMiner.DataMinerObserver observer);


    @GET(path = "/refund/refunddetail/:refund_id", resultType = RefundEntity.class)
    @NodeJS
    DataMiner getRefundDetail(@Param(name = ":refund_id") String refundId,
                              DataMiner.DataMinerObserver observer);

    /**
     * orderSn fills the :order_sn placeholder, and order_goodsids is sent as a plain value
     * alongside it. The reply is one RefundableModel, not a list.
     */
    @GET(path = "/refund/refundablelist/:order_sn", resultType = RefundableEntity.class)
    @NodeJS
    DataMiner getRefundableGoods(@Param(name = ":order_sn") String orderSn,
                                 @Param(name = "order_goodsids") String orderGoodsIds,
                                 DataMiner.DataMinerObserver observer);

    /**
     * The path starts with /fragment rather than /refund. The reply is read as a list of
     * RefundExpress.
     */
    @GET(path = "/fragment/express/typelist", resultType = ExpressListEntity.class)
    @NodeJS
    DataMiner getExpressTypes(DataMiner.DataMinerObserver observer);

    /**
     * The whole refund travels as one String named refund, so the caller builds that string before
     * calling. The order is named by the same :order_sn placeholder that getRefundableGoods uses.
     */
    @POST(path = "/refund/commit/:order_sn", resultType = BaseDataEntity.class)
    @NodeJS
    DataMiner commitRefund(@Param(name = ":order_sn") String orderSn,
                           @Param(name = "refund") String refund,
                           DataMiner.DataMinerObserver observer);


    /**
     * RefundListEntity and RefundEntity wrap the same Refund model: as ArrayList<Refund> for the
     * list and on its own for the detail.
     */
    class RefundListEntity extends BaseDataEntity<ArrayList<Refund>> {
    }

    class RefundEntity extends BaseDataEntity<Refund> {
    }

    class ReasonListEntity extends BaseDataEntity<ArrayList<RefundReason>> {
    }

    class RefundableEntity extends BaseDataEntity<RefundableModel> {
    }

    class ExpressListEntity extends BaseDataEntity<ArrayList<RefundExpress>> {
    }

}
