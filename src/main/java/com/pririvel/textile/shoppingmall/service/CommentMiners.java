/*
 * Declares comment endpoints as annotated interface methods for the MinerFactory framework, which
 * reads each method's path, parameters and resultType and reports through the observer. Both the
 * per-goods list and the member's history are paged with curpage and page, and both are parsed
 * into the same CommentEntity.
 */
package com.pririvel.textile.shoppingmall.service;

import com.pririvel.textile.shoppingmall.model.comment.GoodsComment;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.entity.BaseDataEntity;

import java.util.ArrayList;

/**
 * The goods endpoint's ":goods_id" parameter name matches the placeholder in its path.
 */
public interface CommentMiners extends MinerFactory {
//    商品评论
    @NodeJS
    @GET(path = "/goods/comments/:goods_id",resultType = CommentEntity.class)
    DataMiner fetchGoodsComments(@Param(name = ":goods_id")String goodsId, @Param(name = "curpage")int curPage,
                                 @Param(name = "page")int PageSize, DataMiner.DataMinerObserver observer);
    /**
     * Shared result type for both comment endpoints, holding a list of GoodsComment.
     */
    class CommentEntity extends BaseDataEntity<ArrayList<GoodsComment>>{

    }
//    会员评论历史
    @NodeJS
    @GET(path = "/member/comments", resultType = CommentEntity.class)
    DataMiner fetchMemberComments(@Param(name = "curpage")int curPage,@Param(name = "page")
    int pageSize,DataMiner.DataMinerObserver observer);
}
