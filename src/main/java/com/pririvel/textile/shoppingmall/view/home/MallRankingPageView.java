/*
 * Shows one ranking tab: a title, a subtitle and a horizontal strip of goods cards, each opening
 * its href through HrefHelper when tapped. bind builds a new GoodsAdapter on every call, sets it
 * on the recycler view, fills it with the ranking's item list and then applies a horizontal linear
 * layout. The inner adapter inflates a card layout and gives each card a fixed width and a left
 * margin, both converted from dp to pixels. MallRankingView creates one of these views for each
 * pager page.
 */
package com.pririvel.textile.shoppingmall.view.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.model.home.Ranking;
import com.pririvel.textile.shoppingmall.tools.HrefHelper;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewUtil;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ViewUtil;

public class MallRankingPageView extends LinearLayout implements Bindable<Ranking> {

    @BindView(R.id.tv_item_title)
    TextView tvItemSubTitle;
    @BindView(com.pririvel.textile.shoppingmall.R.id.tv_item_sub_title)
    TextView tvItemTitle;
    @BindView(R.id.rv_goods)
    ZRecyclerView rvGoods;

    public MallRankingPageView(Context context) {
        this(context, null);
    }

    public MallRankingPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, com.pririvel.textile.shoppingmall.R.layout.view_mall_ranking_page, this);
        // Binding relies on the layout having been inflated into this view on the line above.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final Ranking ranking) {
        tvItemTitle.setText(ranking.getItem_title());
        tvItemSubTitle.setText(ranking.getItem_subtitle());

        // A new adapter on each bind means rebinding drops the previous goods list and click
        // listener.
        GoodsAdapter goodsAdapter = new GoodsAdapter();
        goodsAdapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<Ranking.Goods>() {
            @Override
            public void onItemClick(View itemView, Ranking.Goods goods, int position) {
                HrefHelper.open(getContext(), goods.getHref());
            }
        });
        rvGoods.setAdapter(goodsAdapter);
        goodsAdapter.replaceData(ranking.getItem_list());
        RecyclerViewUtil.setHorizontalLinearLayout(rvGoods, LinearLayout.HORIZONTAL);
    }

    /**
     * Adapter for the goods strip; it looks up the image, title and price views by id on every
     * bind instead of caching them in the holder.
     */
    private class GoodsAdapter extends RecyclerViewBaseAdapter<Ranking.Goods, SimpleViewHolder> {

        public GoodsAdapter() {
        }

        @Override
        protected SimpleViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
            // The card is inflated with a null parent, so its root layout params are not applied
            // and are set explicitly below.
            View view = View.inflate(viewGroup.getContext(), com.pririvel.textile.shoppingmall.R.layout.ranking_goods_item, null);
            // Each card is 100 dp wide with a 10 dp gap on its left. For example, at a density of
            // 2.0 that is about 200 px and 20 px.
            int width = DensityUtil.dip2px(viewGroup.getContext(), 100);
            int marginLeft = DensityUtil.dip2px(viewGroup.getContext(), 10);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(marginLeft, 0, 0, 0);
            view.setLayoutParams(layoutParams);

            return new SimpleViewHolder(view);
        }

        @Override
        protected void bindItemViewHolder(SimpleViewHolder viewHolder, Ranking.Goods goods, int position) {
            ZImageView ivImage = (ZImageView) ViewUtil.findView(viewHolder.itemView, com.pririvel.textile.shoppingmall.R.id.image);
            TextView tvTitle = (TextView) ViewUtil.findView(viewHolder.itemView, com.pririvel.textile.shoppingmall.R.id.title);
            TextView tvPrice = (TextView) ViewUtil.findView(viewHolder.itemView, com.pririvel.textile.shoppingmall.R.id.price);

            ivImage.setImageUri(goods.getGoods_image_url());
            tvTitle.setText(goods.getGoods_name());
            tvPrice.setText(goods.getGoods_price());
        }
    }
}
