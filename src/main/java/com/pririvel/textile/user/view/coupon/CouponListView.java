/*
 * Shows a pull-to-refresh, paged list of vouchers for one coupon status and fills each row from
 * the item_coupon layout. setPosition turns a tab index into the status string, and that string is
 * read both when the refresh or load-more miners are built and when rows are bound, so it must be
 * set before initPage calls loadData. Refresh resets the page to 1 and load-more moves to the next
 * page, with 10 items per request. parseData records the response's hasMore flag before handing
 * the list back to the superclass, and hasMoreData reports that flag.
 */
package com.pririvel.textile.user.view.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvel.textile.user.R;
import com.pririvel.textile.shoppingmall.model.goods.Voucher;
import com.pririvel.textile.user.service.CouponMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.ui.viewpager.Page;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;

import java.util.ArrayList;

public class CouponListView extends PTRListDataView implements Page{
    /**
     * One-based index of the last page requested; refresh sets it back to 1 and each load-more
     * adds one.
     */
    private int page;
    /**
     * Copied from the latest parsed response and returned by hasMoreData, so paging stops when the
     * server says no more pages remain.
     */
    private boolean hasMore;
    /**
     * Status string sent with each request and used to pick row styling; it is derived only in
     * setPosition.
     */
    private String couponStatus;


    /**
     * Sent through parseCoupons so that hasMore is captured as a side effect of each parse.
     */
    @Override
    protected Object parseData(DataMiner dataMiner) {
        return parseCoupons(dataMiner);
    }

    public CouponListView(Context context) {
        this(context, null);
    }

    public CouponListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    protected RecyclerViewBaseAdapter<Voucher, ?> createAdapter() {
        return new RecyclerViewBaseAdapter<Voucher, SimpleViewHolder>() {

            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int ItemViewType) {
                View view = View.inflate(parent.getContext(), R.layout.item_coupon,null);
                return new SimpleViewHolder(view);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, Voucher coupon, int position) {
                TextView tvPrice = ViewUtil.findView(holder.itemView,R.id.tv_price);
                TextView tvTitle = ViewUtil.findView(holder.itemView,R.id.tv_title);
                TextView tvLimit = ViewUtil.findView(holder.itemView,R.id.tv_limit);
                TextView tvTime = ViewUtil.findView(holder.itemView,R.id.tv_time);
                TextView tsSure = ViewUtil.findView(holder.itemView,R.id.tv_sure);
                tvPrice.setText(coupon.getVoucher_price());
                tvTitle.setText(coupon.getVoucher_title());
                tvLimit.setText(coupon.getVoucher_limit());
                // Builds one line from a prefixed label plus the start and end dates joined by a
                // hyphen.
                tvTime.setText("使用期限 "+coupon.getVoucher_start_date()+"-"+coupon.getVoucher_end_date());
                // The branch depends on the view's status, not on the voucher, so every row in one
                // list gets the same colours and button state.
                if(StringUtil.equalsNullSafe(couponStatus,"1")){
                    //使用
                    tsSure.setEnabled(true);
                    tvPrice.setTextColor(getContext().getResources().getColor(R.color.common_text));
                    tvTitle.setTextColor(getContext().getResources().getColor(R.color.common_text));
                    tsSure.setTextColor(getContext().getResources().getColor(R.color.common_text_white));
                    tsSure.setBackgroundResource(R.drawable.bg_round_orange_big);
                    tsSure.setText("立即使用");
                    tsSure.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }else if(StringUtil.equalsNullSafe(couponStatus,"2")){
                    tvPrice.setTextColor(getContext().getResources().getColor(R.color.common_text_gray));
                    tvTitle.setTextColor(getContext().getResources().getColor(R.color.common_text_gray));
                    tsSure.setTextColor(getContext().getResources().getColor(R.color.common_text_gray));
                    tsSure.setBackgroundResource(R.drawable.bg_round_white_big);
                    tsSure.setText("已使用");
                    tsSure.setEnabled(false);
                }else {
                    tvPrice.setTextColor(getContext().getResources().getColor(R.color.common_text_gray));
                    tvTitle.setTextColor(getContext().getResources().getColor(R.color.common_text_gray));
                    tsSure.setTextColor(getContext().getResources().getColor(R.color.common_text_gray));
                    tsSure.setBackgroundResource(R.drawable.bg_round_white_big);
                    tsSure.setText("已过期");
                    tsSure.setEnabled(false);
                }



            }

        };

    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver respHandler) {
        // Resetting before the request means a refresh always fetches the first page, whatever was
        // loaded before.
        page = 1;
        return ZData.getMinerFactory(CouponMiners.class).getCouponList(couponStatus,page,10,respHandler);
    }


    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver respHandler) {
        // Pre-increment: after a refresh leaves page at 1, the first load-more asks for page 2.
        ++page;
        return ZData.getMinerFactory(CouponMiners.class).getCouponList(couponStatus,page,10,respHandler);
    }

    protected ArrayList<Voucher> parseCoupons(DataMiner dataMiner){
        // The cast assumes the coupon miner always delivers a CouponEntity; any other data type
        // throws ClassCastException here.
        CouponMiners.CouponEntity couponEntity = (CouponMiners.CouponEntity) dataMiner.getData();
        hasMore = couponEntity.hasMore();
        return (ArrayList) super.parseData(dataMiner);
    }

    @Override
    protected boolean hasMoreData(ArrayList results) {
        // Ignores the results argument and answers from the flag stored by the last parse.
        return this.hasMore;
    }

    // 页签位置从0开始，优惠券状态从1开始
    public void setPosition(int position) {
        // For example, tab position 0 gives status "1" (usable rows) and position 1 gives "2".
        couponStatus = String.valueOf(position+1);
    }

    @Override
    public void onPageShow() {

    }

    @Override
    public void onPageHide() {

    }

    @Override
    public void initPage() {
        // Starts the first load when the page host initialises this page; couponStatus must
        // already be set.
        loadData();
    }

}
