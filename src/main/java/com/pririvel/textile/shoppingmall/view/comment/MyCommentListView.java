/*
 * Lists goods comments fetched through CommentMiners.fetchMemberComments in pages of ten inside a
 * pull-to-refresh list. Each row shows the comment, an optional reply, an optional image grid and
 * the goods it is about. The refresh and load-more miners share the page field: refresh resets it
 * to 1, and each load-more advances it by one before fetching. parseData goes through
 * parseComments, which records the entity's hasMore flag before handing list parsing to the base
 * class. hasMoreData then returns that stored flag, so it reflects whichever page was parsed last.
 */
package com.pririvel.textile.shoppingmall.view.comment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.comment.GoodsComment;
import com.pririvel.textile.shoppingmall.service.CommentMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.ui.image.ImageGridView;

import java.util.ArrayList;

public class MyCommentListView extends PTRListDataView<GoodsComment> {
    /**
     * Page number of the last request built; refresh sets it back to 1 and load-more increments
     * it.
     */
    private int page = 1;
    /**
     * Server flag from the most recently parsed entity; false until a first parse.
     */
    private boolean hasMore;

    /**
     * Routed through parseComments so the hasMore flag is captured as a side effect of parsing.
     */
    @Override
    protected Object parseData(DataMiner dataMiner) {
        return parseComments(dataMiner);
    }

    public MyCommentListView(Context context) {
        this(context, null);
    }

    public MyCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDividerColor(Color.TRANSPARENT);
    }

    /**
     * Casts the miner's data to CommentEntity to read hasMore, then lets the base class build the
     * list from the same miner; the cast expects a miner created by fetchMemberComments.
     */
    protected ArrayList<GoodsComment> parseComments(DataMiner dataMiner) {
        CommentMiners.CommentEntity entity = (CommentMiners.CommentEntity) dataMiner.getData();
        hasMore = entity.hasMore();
        return (ArrayList<GoodsComment>) super.parseData(dataMiner);
    }

    @Override
    protected RecyclerViewBaseAdapter<GoodsComment, ?> createAdapter() {
        return new RecyclerViewBaseAdapter<GoodsComment, SimpleViewHolder>() {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View itemView = View.inflate(parent.getContext(), R.layout.item_mine_comment, null);
                return new SimpleViewHolder(itemView);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, GoodsComment item, int position) {

                // Views are looked up on every bind rather than cached in the holder.
                TextView tvUserName = ViewUtil.findView(holder.itemView, R.id.tv_user_name);
                TextView tvTime = ViewUtil.findView(holder.itemView, R.id.tv_time);
                TextView tvComment = ViewUtil.findView(holder.itemView, R.id.tv_comment);
                TextView tvReplay = ViewUtil.findView(holder.itemView, R.id.tv_replay);
                ImageGridView mGridView = ViewUtil.findView(holder.itemView, R.id.gv_images);

                ZImageView ivGoodsImage = ViewUtil.findView(holder.itemView, R.id.iv_goods_image);
                TextView tvGoodsName = ViewUtil.findView(holder.itemView, R.id.tv_goods_name);
                TextView tvGoodsPrice = ViewUtil.findView(holder.itemView, R.id.tv_goods_price);

                // The first text line shows the store name from the comment record.
                tvUserName.setText(item.getGeval_storename());
                tvTime.setText(item.getGeval_addtime());
                tvComment.setText(item.getGeval_content());

                // Visibility is set in both branches because rows are recycled; without the GONE
                // branch a row could keep a previous item's reply.
                if (StringUtil.isNotBlank(item.getGeval_explain())) {
                    tvReplay.setVisibility(VISIBLE);
                    tvReplay.setText(item.getGeval_explain());
                } else {
                    tvReplay.setVisibility(GONE);
                }

                // Same recycling rule for the image grid: an empty or absent image list hides it.
                if (ListUtil.isNotEmpty(item.getGeval_image())) {
                    mGridView.setVisibility(VISIBLE);
                    mGridView.setImages(item.getGeval_image());
                } else {
                    mGridView.setVisibility(GONE);
                }

                ivGoodsImage.setImageUri(item.getGeval_goodsimage());
                tvGoodsName.setText(item.getGeval_goodsname());
                tvGoodsPrice.setText(item.getGeval_goodsprice());
            }
        };
    }

    @Override
    protected boolean hasMoreData(ArrayList<GoodsComment> data) {
        return hasMore;
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver observer) {
        // Refresh restarts from page 1, so a pull after several load-mores refetches the first
        // ten.
        page = 1;
        CommentMiners commentMiners = ZData.getMinerFactory(CommentMiners.class);
        return commentMiners.fetchMemberComments(page, 10, observer);
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver observer) {
        // Increments before fetching: after a refresh (page 1) the first load-more requests page
        // 2, and the next requests page 3.
        page++;
        CommentMiners commentMiners = ZData.getMinerFactory(CommentMiners.class);
        return commentMiners.fetchMemberComments(page, 10, observer);
    }
}
