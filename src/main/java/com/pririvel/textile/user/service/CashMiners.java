/*
 * Declares the cash requests: a common-information lookup, a bank card check and a withdrawal.
 * Each reply is read into an entity wrapping CashCommonInfo or CashBank. getCashCommonInfo and
 * withdrawCash share CashCommonInfoEntity, so both replies are read into the same model.
 */
package com.pririvel.textile.user.service;

import com.pririvel.textile.user.model.cash.CashBank;
import com.pririvel.textile.user.model.cash.CashCommonInfo;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.annotation.Cache;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.POST;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.entity.BaseDataEntity;

public interface CashMiners extends MinerFactory {

    @GET(path = "/cash/common/information", resultType = CashCommonInfoEntity.class)
    @NodeJS
    DataMiner getCashCommonInfo(DataMiner.DataMinerObserver observer);


    @GET(path = "/cash/checkcard", resultType = CashBankEntity.class)
    @Cache
    @NodeJS
    DataMiner checkBankCard(@Param(name = "bankNo") String bankNo,
                            DataMiner.DataMinerObserver observer);

    /**
     * Of the six values, five are Strings, in the order backName, bankNo, bankUser, amount, code,
     * payPassword. amount alone is a float.
     */
    @POST(path = "/cash/withdrawcash", resultType = CashCommonInfoEntity.class)
    @NodeJS
    DataMiner withdrawCash(@Param(name = "backName") String backName,
                           @Param(name = "bankNo") String bankNo,
                           @Param(name = "bankUser") String bankUser,
                           @Param(name = "amount") float amount,
                           @Param(name = "code") String code,
                           @Param(name = "payPassword") String payPassword,
                           DataMiner.DataMinerObserver observer);


    class CashCommonInfoEntity extends BaseDataEntity<CashCommonInfo> {
    }

    class CashBankEntity extends BaseDataEntity<CashBank> {
    }

}
