/*
 * Declares the user-centre requests: browse history, the centre menu, favourites and red packets.
 * All are @NodeJS GETs whose replies come back through the observer. Three of them take the
 * curpage and page pair. getUserCenterMenu takes no argument and is the only one marked @Cache.
 */
package com.pririvel.textile.user.service;

import com.pririvel.textile.user.model.Favorite;
import com.pririvel.textile.user.model.UserCenterModel;
import com.pririvel.textile.user.model.history.BrowseModel;
import com.pririvel.textile.user.model.packet.Packet;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.annotation.Cache;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.entity.BaseDataEntity;

import java.util.ArrayList;

public interface MineMiners extends MinerFactory {

    @GET(path = "/member/browse", resultType = BrowseEntity.class)
    @NodeJS
    DataMiner getBrowseHistory(@Param(name = "curpage") int curpage,
                               @Param(name = "page") int page,
                               DataMiner.DataMinerObserver observer);

    @Cache
    @GET(path = "/member/usercentermenu", resultType = UserCenterEntity.class)
    @NodeJS
    DataMiner getUserCenterMenu(DataMiner.DataMinerObserver observer);

    /**
     * favType fills the :fav_type placeholder, which has an underscore. AccountMiners.addFavorite
     * names its placeholder :favtype.
     */
    @GET(path = "/favorites/:fav_type", resultType = FavoriteEntity.class)
    @NodeJS
    DataMiner getFavoriteList(@Param(name = ":fav_type") String favType,
                              @Param(name = "curpage") int curpage,
                              @Param(name = "page") int page,
                              DataMiner.DataMinerObserver observer);


    @GET(path = "/member/redpacket/list", resultType = RedPacketEntity.class)
    @NodeJS
    DataMiner getRedPacketList(@Param(name = "state") String state,
                               @Param(name = "curpage") int curpage,
                               @Param(name = "page") int page,
                               DataMiner.DataMinerObserver observer);


    class RedPacketEntity extends BaseDataEntity<ArrayList<Packet>> {
    }

    class BrowseEntity extends BaseDataEntity<ArrayList<BrowseModel>> {
    }

    /**
     * UserCenterModel is a single object, unlike the three list entities around it.
     */
    class UserCenterEntity extends BaseDataEntity<UserCenterModel> {
    }

    class FavoriteEntity extends BaseDataEntity<ArrayList<Favorite>> {
    }
}
