/*
 * Declares two payment requests as annotated interface methods: the annotations give each one's
 * POST path, the type its reply is read into, and which arguments are named parameters and which
 * form an extra key-value map. Each method takes a DataMiner.DataMinerObserver and returns a
 * DataMiner for the call.
 */
package com.pririvel.textile.user.pay.service;

import android.support.v4.util.ArrayMap;

import com.pririvel.textile.user.pay.model.PayInfo;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.annotation.MapParam;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.POST;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.entity.BaseDataEntity;

public interface PayMiners extends MinerFactory {
    /**
     * A concrete subclass fixes the generic type to PayInfo, because a class literal such as
     * PayInfoEntity.class cannot carry a type argument.
     */
    class PayInfoEntity extends BaseDataEntity<PayInfo> {

    }

    @NodeJS
    @POST(path = "/payment/pay", resultType = PayInfoEntity.class)
    DataMiner requestPay(@Param(name = "getpaymentcode") String pay_code,
                         @MapParam ArrayMap<String, String> params,
                         DataMiner.DataMinerObserver observer);

    /**
     * The ":pay_sn" placeholder in the path pairs with the parameter of the same name; the reply
     * is a plain BaseDataEntity, so it has no typed payload.
     */
    @NodeJS
    @POST(path = "/payment/passwordpay/:pay_sn", resultType = BaseDataEntity.class)
    DataMiner requestPasswordPay(@Param(name = ":pay_sn") String pay_sn,
                                        @Param(name = "pay_key") String pay_key,
                                        @Param(name = "paytype") String paytype,
                                        @MapParam ArrayMap<String, String> params,
                                        DataMiner.DataMinerObserver observer);
}
