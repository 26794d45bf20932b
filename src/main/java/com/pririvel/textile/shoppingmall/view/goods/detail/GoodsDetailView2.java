/*
 * Runs as a SimpleDataView: setGoodsId stores the id and calls load, fetchData asks GoodsMiners
 * for that id, createView builds the pager, the tab strip and the spec dialog, and bindView hands
 * the arrived GoodsDetail to every page and to the dialog. goodsDetail holds the detail last
 * shown, which each spec choice replaces. When the OnDataCallBack is set, it receives the tab
 * strip once as the view is built and then every detail shown, first on load and again after each
 * spec dismissal.
 */
package com.pririvel.textile.shoppingmall.view.goods.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.goods.GoodsDetail;
import com.pririvel.textile.shoppingmall.service.GoodsMiners;
import com.pririvel.textile.shoppingmall.service.ShoppingCartMiners;
import com.pririvel.textile.shoppingmall.view.cart.GoodsSpecDialog;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.SimpleDataView;
import com.jalrator.android.framework.ui.viewpager.BasePagerAdapter;
import com.jalrator.android.framework.ui.viewpager.ZTabLayout;
import com.jalrator.android.framework.ui.viewpager.ZViewPager;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.ViewUtil;

/**
 * The goods detail page: fetchGoodsDetail for the goods id, then the front panel (商品), the goods_body
 * page (详情) and the comments (评价) as pages of one pager, whose tabs are the host's title. Position 0
 * is the front panel; any other page counts as pulled to the next (1), which Back resets. The spec row and
 * the bottom buttons open GoodsSpecDialog; a spec chosen there is merged into the shown detail.
 */
public class GoodsDetailView2 extends SimpleDataView<GoodsDetail> implements GoodsDetailFrontView.OnActionCallBack,
        GoodsSpecDialog.OnActionCallBack {

    /**
     * Indexed by pager position, so it must stay as long as the pages array in createView, or
     * getPageTitle goes past its end.
     */
    private static final String[] TITLES = {"商品", "详情", "评价"};

    /**
     * Read by fetchData, so it must be set before load runs; setGoodsId does both in that order.
     */
    private String goodsId;
    /**
     * Starts as the loaded data, then each spec dismissal replaces it with a merged copy that the
     * front panel is rebound from.
     */
    private GoodsDetail goodsDetail;
    private OnDataCallBack dataCallBack;
    private ZViewPager viewPager;
    private GoodsDetailFrontView frontView;
    private GoodsDetailBehindView behindView;
    private GoodsCommentListView commentListView;
    private GoodsSpecDialog specDialog;

    public GoodsDetailView2(Context context) {
        super(context);
    }

    public void setOnDataCallBack(OnDataCallBack dataCallBack) {
        this.dataCallBack = dataCallBack;
    }

    /**
     * Loads the goods with this id.
     */
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        load();
    }

    /**
     * Example: on the comments tab the current item is 2, which gives 1, and before createView has
     * made the pager this gives 0.
     */
    public int getPullToNextPosition() {
        return viewPager != null && viewPager.getCurrentItem() > 0 ? 1 : 0;
    }

    /**
     * Goes back to the front panel; true, as the back press is then handled.
     */
    public boolean resetPullToNext() {
        // Assumes createView has already run, as viewPager is assigned only there.
        viewPager.setCurrentItem(0);
        return true;
    }

    @Override
    protected DataMiner fetchData(DataMiner.DataMinerObserver observer) {
        return ZData.getMinerFactory(GoodsMiners.class).fetchGoodsDetail(goodsId, observer);
    }

    @Override
    protected View createView(Context context) {
        View view = inflate(context, R.layout.view_goods_detail2, null);
        frontView = new GoodsDetailFrontView(context);
        frontView.setOnActionCallBack(this);
        behindView = new GoodsDetailBehindView(context);
        commentListView = new GoodsCommentListView(context);
        // The adapter hands out these same objects, so positions 0, 1 and 2 always mean front
        // panel, detail body and comments.
        final View[] pages = {frontView, behindView, commentListView};
        viewPager = ViewUtil.findView(view, R.id.view_pager);
        // A limit of 3 with only 3 pages keeps every page attached, so none of these single
        // instances is destroyed and re-created while swiping.
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new BasePagerAdapter() {
            @Override
            protected View createView(Context context, int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ZTabLayout tabLayout = new ZTabLayout(context, null);
        tabLayout.setupWithViewPage(viewPager);
        // Narrow enough to leave 返回 and the two right-hand buttons of the title bar free.
        tabLayout.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(context, 120), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only a callback set before this point receives the tab strip; one set later still gets
        // onDetailLoaded but never the title.
        if (dataCallBack != null) {
            dataCallBack.createCustomTitle(tabLayout);
        }
        // Created once here and used by bindView and onSpecDismissed, so data must not be bound
        // before createView has run.
        specDialog = new GoodsSpecDialog(context);
        specDialog.setActionCallBack(this);
        ViewUtil.findView(view, R.id.tv_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is opened with 1 here, with 2 from the buy button and with 0 from the
                // spec row, and onSpecConfirmed acts only when the action type is 1.
                specDialog.showMode(1);
            }
        });
        ViewUtil.findView(view, R.id.tv_buy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                specDialog.showMode(2);
            }
        });
        return view;
    }

    @Override
    protected void bindView(View view, GoodsDetail data) {
        goodsDetail = data;
        frontView.bind(data);
        behindView.bind(data);
        // The comments load by the goods_id of the arrived data, not by the goodsId field.
        commentListView.setGoodsId(data.goods_id);
        specDialog.bind(data);
        if (dataCallBack != null) {
            dataCallBack.onDetailLoaded(data);
        }
    }

    @Override
    public void onSpecClick() {
        specDialog.showMode(0);
    }

    /**
     * Add to cart (action 1) puts the chosen spec and count in the cart; the choice itself is taken on
     * dismissal.
     */
    @Override
    public void onSpecConfirmed(int actionType, GoodsDetail detail, int count) {
        if (actionType == 1 && detail != null) {
            // The cart call does not change this view: onDataFailed returns false without acting
            // on the error, and arrival only shows a toast.
            ZData.getMinerFactory(ShoppingCartMiners.class).addCart(detail.goods_id, count, new DataMiner.DataMinerObserver() {
                @Override
                public boolean onDataFailed(DataMiner miner, DataMiner.DataMinerError error) {
                    return false;
                }

                @Override
                public void onDataArrived(DataMiner miner) {
                    ToastUtil.showAsync(getContext(), "已加入购物车");
                }
            }).start();
        }
    }

    /**
     * The spec (and count) chosen in the dialog become the shown goods: its price, images and spec row.
     */
    @Override
    public void onSpecDismissed(GoodsDetail detail, int count) {
        // UpdateData combines the shown detail with the dialog's choice, and the count is then set
        // on that result before the front panel is rebound from it.
        goodsDetail = GoodsDetail.UpdateData(goodsDetail, detail);
        goodsDetail.goods_num = count;
        // Only the front panel is rebound; the detail body, comments and dialog keep the data from
        // the last load.
        frontView.bind(goodsDetail);
        if (dataCallBack != null) {
            dataCallBack.onDetailLoaded(goodsDetail);
        }
    }

    /**
     * Host hooks: createCustomTitle lets the host place the tab strip in its title bar, and
     * onDetailLoaded receives each detail shown.
     */
    public interface OnDataCallBack {
        void onDetailLoaded(GoodsDetail detail);

        void createCustomTitle(View view);
    }
}
