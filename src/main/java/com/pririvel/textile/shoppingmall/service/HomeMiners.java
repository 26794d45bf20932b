/*
 * Declares the home-screen endpoints as annotated NodeJS GET methods for the MinerFactory
 * framework: hot search keywords, followed stores, discover content, liked goods and a red-packet
 * ad. The followed-store and liked-goods lists are paged with curpage and page, and those two plus
 * the discover call are marked @Cache. Each call has its own entity class wrapping one model
 * object.
 */
package com.pririvel.textile.shoppingmall.service;

import com.pririvel.textile.shoppingmall.model.home.DiscoverModel;
import com.pririvel.textile.shoppingmall.model.home.LikeGoodsModel;
import com.pririvel.textile.shoppingmall.model.home.RedPacketBean;
import com.pririvel.textile.shoppingmall.model.home.StoreFollowModel;
import com.pririvel.textile.shoppingmall.model.search.HotKeyModel;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.annotation.Cache;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.entity.BaseDataEntity;

public interface HomeMiners extends MinerFactory {
    //获取商品搜索热词
    @NodeJS
    @GET(path = "/fragment/hotkeywords", resultType = HotKeyEntity.class)
    DataMiner fetchHotKeywords(DataMiner.DataMinerObserver observer);

    /**
     * Wraps one HotKeyModel rather than a list.
     */
    class HotKeyEntity extends BaseDataEntity<HotKeyModel> {

    }

    //关注店铺列表
    @Cache
    @NodeJS
    @GET(path = "/index/attention", resultType = FollowStoreEntity.class)
    DataMiner fetchFollowStores(@Param(name = "curpage") int curPage, @Param(name = "page") int PageSize,
                                DataMiner.DataMinerObserver observer);

    /**
     * fetchFollowStores returns a StoreFollowModel per page.
     */
    class FollowStoreEntity extends BaseDataEntity<StoreFollowModel> {

    }

    //发现　广告,,功能
    @Cache
    @NodeJS
    @GET(path = "/index/default", resultType = DiscoverEntity.class)
    DataMiner fetchDiscover(DataMiner.DataMinerObserver observer);

    /**
     * fetchDiscover takes no parameters and returns one DiscoverModel.
     */
    class DiscoverEntity extends BaseDataEntity<DiscoverModel> {

    }

    //猜你喜欢
    @Cache
    @NodeJS
    @GET(path = "/index/likegoods", resultType = LikeGoodsEntity.class)
    DataMiner fetchLikeGoods(@Param(name = "curpage") int curPage, @Param(name = "page") int PageSize,
                             DataMiner.DataMinerObserver observer);

    /**
     * fetchLikeGoods returns a LikeGoodsModel per page.
     */
    class LikeGoodsEntity extends BaseDataEntity<LikeGoodsModel> {

    }

    @NodeJS
    @GET(path = "/fragment/appad", resultType = RedPacketEntity.class)
    DataMiner fetchRedPacketAd(DataMiner.DataMinerObserver observer);
    /**
     * fetchRedPacketAd returns a single RedPacketBean.
     */
    class RedPacketEntity extends BaseDataEntity<RedPacketBean> {

    }
}
