/*
 * Declares goods endpoints as annotated methods for the MinerFactory framework. All of them are
 * NodeJS GET paths, and each response is parsed into one of the entity classes at the bottom. Path
 * placeholders such as ":goods_id" and ":commonid" are matched by parameters with the same name.
 * The category, filter and list calls are marked @Cache. The goods list is paged with curpage and
 * page, and a caller-built ArrayMap supplies any extra query fields.
 */
package com.pririvel.textile.shoppingmall.service;

import android.support.v4.util.ArrayMap;

import com.pririvel.textile.shoppingmall.model.goods.FilterModel;
import com.pririvel.textile.shoppingmall.model.goods.Goods;
import com.pririvel.textile.shoppingmall.model.goods.GoodsCategory;
import com.pririvel.textile.shoppingmall.model.goods.GoodsDetail;
import com.pririvel.textile.shoppingmall.model.goods.GoodsImage;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.annotation.Cache;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.MapParam;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.entity.BaseDataEntity;

import java.util.ArrayList;

public interface GoodsMiners extends MinerFactory {
    //    商品图片
    @NodeJS
    @GET(path = "/goods/specimages/:commonid", resultType = GoodsImageEntity.class)
    DataMiner fetchGoodsImages(@Param(name = ":commonid") String commonid, DataMiner.DataMinerObserver observer);

    //    切换商品规格
    @NodeJS
    @GET(path = "/goods/switchspecs/:goods_id", resultType = GoodsDetailEntity.class)
    DataMiner switchGoodsSpecs(@Param(name = ":goods_id") String goodsId, DataMiner.DataMinerObserver observer);

    //    获取商品详细信息
    @NodeJS
    @GET(path = "/goods/goodsdetail/:goods_id", resultType = GoodsDetailEntity.class)
    DataMiner fetchGoodsDetail(@Param(name = ":goods_id") String goodsId, DataMiner.DataMinerObserver observer);

    //    商品分享
    @NodeJS
    @GET(path = "/goods/share/:goods_commonid", resultType = BaseDataEntity.class)
    DataMiner shareGoods(@Param(name = ":goods_commonid") String goodsCommonId,
                         @Param(name = "sharestatus") String sharestatus, DataMiner.DataMinerObserver observer);

    //    获取商品分类
    @Cache
    @NodeJS
    @GET(path = "/goods/goodsclass", resultType = GoodsCategoryEntity.class)
    DataMiner fetchGoodsCategories(@Param(name = "parent_id") String parentId, @Param(name = "deep") String deep,
                                   DataMiner.DataMinerObserver observer);

    //  商品筛选条件
    @Cache
    @NodeJS
    @GET(path = "/goods/filters", resultType = GoodsFilterEntity.class)
    DataMiner fetchGoodsFilters(DataMiner.DataMinerObserver observer);

    //商品列表
    @Cache
    @NodeJS
    @GET(path = "/goods/goodslist", resultType = GoodsListEntity.class)
    DataMiner fetchGoodsList(@Param(name = "curpage") int curPage,
                             @Param(name = "page") int pageSize, @MapParam ArrayMap<String, String> map, DataMiner.DataMinerObserver observer);

    /**
     * fetchGoodsImages returns a list of GoodsImage.
     */
    class GoodsImageEntity extends BaseDataEntity<ArrayList<GoodsImage>> {
    }

    /**
     * Shared by switchGoodsSpecs and fetchGoodsDetail, so switching specs yields a full
     * GoodsDetail of the same shape.
     */
    class GoodsDetailEntity extends BaseDataEntity<GoodsDetail> {
    }

    /**
     * fetchGoodsCategories, queried by parent_id and deep, returns a list of GoodsCategory.
     */
    class GoodsCategoryEntity extends BaseDataEntity<ArrayList<GoodsCategory>> {
    }

    /**
     * fetchGoodsFilters returns a list of FilterModel.
     */
    class GoodsFilterEntity extends BaseDataEntity<ArrayList<FilterModel>> {

    }

    /**
     * fetchGoodsList returns one page of Goods, sized by the page argument.
     */
    class GoodsListEntity extends BaseDataEntity<ArrayList<Goods>> {
    }
}
