/*
 * Declares the store calls: detail, filters, search, contact info and goods categories. Each
 * returns a DataMiner that reports to the given observer. Only getStoreFilters, the one call here
 * without request parameters, is marked @Cache. searchStores mixes fixed parameters with a HashMap
 * passed as @MapParam, so filter keys can be added without changing the signature. Each call's
 * result type is a nested subclass of BaseDataEntity that fixes its data type.
 */
package com.pririvel.textile.shoppingmall.service;

import com.pririvel.textile.shoppingmall.model.store.StoreContactModel;
import com.pririvel.textile.shoppingmall.model.store.StoreDetailModel;
import com.pririvel.textile.shoppingmall.model.store.StoreFilterModel;
import com.pririvel.textile.shoppingmall.model.store.StoreGoodsCategory;
import com.pririvel.textile.shoppingmall.model.store.StoreModel;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.annotation.Cache;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.MapParam;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.entity.BaseDataEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Store calls. In searchStores, curpage is the page number and page is the page size; the map
 * carries the filter keys (store_scid, sort ...).
 */
public interface StoreMiners extends MinerFactory {
    //店铺详情
    @NodeJS
    @GET(path = "/store/storedetail/:store_id", resultType = StoreDetailEntity.class)
    DataMiner fetchStoreDetail(@Param(name = ":store_id") String storeId, DataMiner.DataMinerObserver observer);

    //店铺筛选条件
    @Cache
    @NodeJS
    @GET(path = "/store/filters", resultType = FilterEntity.class)
    DataMiner getStoreFilters(DataMiner.DataMinerObserver observer);

    //店铺搜索
    @NodeJS
    @GET(path = "/store/storelist", resultType = StoreEntity.class)
    DataMiner searchStores(@Param(name = "keyword") String keyword, @Param(name = "curpage") int curPage,
                           @Param(name = "page") int pageSize, @MapParam HashMap<String, String> params,
                           DataMiner.DataMinerObserver observer);

    //店铺联系方式
    @NodeJS
    @GET(path = "/store/contact/:store_id", resultType = StoreContactEntity.class)
    DataMiner getStoreContactInfo(@Param(name = ":store_id") String storeId, DataMiner.DataMinerObserver observer);

    //店铺商品分类
    @NodeJS
    @GET(path = "/store/goodsclass/:store_id", resultType = StoreGoodsCategoryEntity.class)
    DataMiner getStoreGoodsCategories(@Param(name = ":store_id") String storeId, DataMiner.DataMinerObserver observer);

    /**
     * The detail data is one StoreDetailModel.
     */
    class StoreDetailEntity extends BaseDataEntity<StoreDetailModel> {
    }

    /**
     * Filters come back as a list, with one StoreFilterModel per entry.
     */
    class FilterEntity extends BaseDataEntity<ArrayList<StoreFilterModel>> {
    }

    /**
     * Search data is a single StoreModel, not a list.
     */
    class StoreEntity extends BaseDataEntity<StoreModel> {
    }

    /**
     * Contact data is one StoreContactModel.
     */
    class StoreContactEntity extends BaseDataEntity<StoreContactModel> {
    }

    /**
     * The data is a list of top-level categories; their children sit in each node's subclass list.
     */
    class StoreGoodsCategoryEntity extends BaseDataEntity<ArrayList<StoreGoodsCategory>> {
    }
}
