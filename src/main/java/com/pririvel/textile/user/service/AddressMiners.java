/*
 * Declares the address-book requests plus one area lookup, in the same annotated pattern as the
 * other miner interfaces. Verb, path and result entity come from the annotations, and results come
 * back through the observer passed last. Four requests are marked @NodeJS. getAreaList is the
 * exception, marked @PHP with the DaiFa domain and @Cache.
 */
package com.pririvel.textile.user.service;

import android.support.v4.util.ArrayMap;

import com.pririvel.textile.user.model.address.Address;
import com.pririvel.textile.user.model.address.AreaBean;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.annotation.Cache;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.MapParam;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.PHP;
import com.jalrator.android.framework.data.annotation.POST;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.annotation.PhpDomain;
import com.jalrator.android.framework.data.entity.BaseDataEntity;

import java.util.ArrayList;

public interface AddressMiners extends MinerFactory {

    @GET(path = "/address/list", resultType = AddressEntity.class)
    @NodeJS
    DataMiner getAddressList(@Param(name = "curpage") int curpage,
                             @Param(name = "page") int page,
                             DataMiner.DataMinerObserver observer);


    /**
     * Takes a raw ArrayMap whose entries supply the values, so the caller chooses which address
     * fields to send. Unlike editAccount's HashMap<String, String>, this map's key and value types
     * are not checked.
     */
    @POST(path = "/address/edit", resultType = BaseDataEntity.class)
    @NodeJS
    DataMiner editAddress(@MapParam ArrayMap params, DataMiner.DataMinerObserver observer);

    /**
     * getAddressDetail and deleteAddress both fill the :address_id placeholder. The detail call
     * reads a single Address, while getAddressList yields ArrayList<Address>.
     */
    @GET(path = "/address/:address_id", resultType = AddressDetailEntity.class)
    @NodeJS
    DataMiner getAddressDetail(@Param(name = ":address_id") String addressId,
                               DataMiner.DataMinerObserver observer);

    @POST(path = "/address/delete/:address_id", resultType = BaseDataEntity.class)
    @NodeJS
    DataMiner deleteAddress(@Param(name = ":address_id") String addressId,
                            DataMiner.DataMinerObserver observer);

    @POST(path = "member_buy", resultType = CityEntity.class)
    @PHP(domain = PhpDomain.DaiFa)
    @Cache
    DataMiner getAreaList(@Param(name = "op") String op,
                          DataMiner.DataMinerObserver observer);

    class AddressEntity extends BaseDataEntity<ArrayList<Address>> {
    }

    class AddressDetailEntity extends BaseDataEntity<Address> {
    }

    class CityEntity extends BaseDataEntity<AreaBean> {
    }


}
