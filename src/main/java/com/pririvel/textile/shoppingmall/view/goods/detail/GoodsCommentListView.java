/*
 * A pull-to-refresh list of one goods item's comments, fetched ten per page through CommentMiners
 * for the id given to setGoodsId. A refresh sets the page counter back to 1, and each load-more
 * raises it before fetching. parseComments stores the server's more-pages flag, and hasMoreData
 * reports that flag. Each row shows the commenter, time and text, and shows a reply line and an
 * image grid only when they have content.
 */
package com.pririvel.textile.shoppingmall.view.goods.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.comment.GoodsComment;
import com.pririvel.textile.shoppingmall.service.CommentMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.ui.viewpager.Page;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.ui.image.ImageGridView;

import java.util.ArrayList;

public class GoodsCommentListView extends PTRListDataView<GoodsComment> implements Page {

  /**
   * Must be set before initPage starts the first load, because both miners pass it straight to
   * fetchGoodsComments.
   */
  private String goodsId;
  /**
   * Page number of the latest request: 1 after a refresh, then 2, 3 and so on with each load-more.
   */
  private int page = 1;
  private boolean hasMore;

  public GoodsCommentListView(Context context) {
    this(context, null);
  }

  public GoodsCommentListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setGoodsId(String goodsId) {
    this.goodsId = goodsId;
  }

  /**
   * Delegates to parseComments so the more-pages flag is recorded every time the base view parses
   * a response.
   */
  @Override protected Object parseData(DataMiner miner) {
    return parseComments(miner);
  }

  // Remembers whether the server has further pages before handing the list on.
  protected ArrayList<GoodsComment> parseComments(DataMiner miner) {
    CommentMiners.CommentEntity entity = (CommentMiners.CommentEntity) miner.getData();
    // hasMoreData returns this flag and ignores the list it is given, so paging stops only when
    // the server reports no more pages.
    hasMore = entity.hasMore();
    // The base parseData result is returned through a raw ArrayList cast, so the element type is
    // not checked here.
    return (ArrayList) super.parseData(miner);
  }

  @Override protected RecyclerViewBaseAdapter<GoodsComment, ?> createAdapter() {
    return new RecyclerViewBaseAdapter<GoodsComment, SimpleViewHolder>() {
      @Override
      protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Because it is inflated with a null parent, the layout params from the item XML's root
        // are not applied.
        View view = View.inflate(parent.getContext(), R.layout.item_goods_comment, null);
        return new SimpleViewHolder(view);
      }

      @Override protected void bindItemViewHolder(SimpleViewHolder holder, GoodsComment item,
          int position) {
        TextView tvName = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_user_name);
        TextView tvTime = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_time);
        TextView tvComment = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_comment);
        TextView tvReplay = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_replay);
        ImageGridView gvImage = (ImageGridView) ViewUtil.findView(holder.itemView, R.id.gv_images);

        tvName.setText(item.getGeval_frommembername());
        tvTime.setText(item.getGeval_addtime());
        tvComment.setText(item.getGeval_content());
        // Rows are recycled, so the else branch must hide the reply explicitly; otherwise a row
        // reused from a comment that had a reply would still show it.
        if (StringUtil.isNotEmpty(item.getGeval_explain())) {
          tvReplay.setVisibility(VISIBLE);
          tvReplay.setText(item.getGeval_explain());
        } else {
          tvReplay.setVisibility(GONE);
        }

        if (ListUtil.isNotEmpty(item.getGeval_image())) {
          gvImage.setVisibility(VISIBLE);
          gvImage.setImages(item.getGeval_image());
        } else {
          gvImage.setVisibility(GONE);
        }
      }
    };
  }

  @Override protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver observer) {
    // Resetting the counter here means a refresh after pages 1 to 3 have loaded asks for page 1
    // again, not page 4.
    page = 1;
    return ZData.getMinerFactory(CommentMiners.class)
        .fetchGoodsComments(goodsId, page, 10, observer);
  }

  @Override protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver observer) {
    // The counter is raised before the request, so the first load-more after a refresh asks for
    // page 2.
    page++;
    return ZData.getMinerFactory(CommentMiners.class)
        .fetchGoodsComments(goodsId, page, 10, observer);
  }

  @Override protected boolean hasMoreData(ArrayList<GoodsComment> list) {
    return hasMore;
  }

  @Override public void initPage() {
    loadData();
  }

  @Override public void onPageShow() {

  }

  @Override public void onPageHide() {

  }
}
