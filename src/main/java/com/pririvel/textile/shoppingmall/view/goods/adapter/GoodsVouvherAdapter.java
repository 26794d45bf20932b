/*
 * Lists vouchers with their price, title, limit and validity period. A tap on a row's claim button
 * is passed, with that row's voucher, to an optional callback.
 */
package com.pririvel.textile.shoppingmall.view.goods.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.goods.Voucher;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.ViewUtil;

/**
 * ClassName:GoodsVouvherAdapter
 */

public class GoodsVouvherAdapter extends RecyclerViewBaseAdapter<Voucher, SimpleViewHolder> {

    /**
     * This field may be null, and until it is set, claim taps do nothing. It is read when the tap
     * happens, so setting it after rows are bound still takes effect.
     */
    public OnCallBack callBack;

    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_goods_vouvher, null);
        return new SimpleViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(SimpleViewHolder holder, final Voucher item, int position) {

        TextView tvPrice = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_price);
        TextView tvTitle = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_title);
        TextView tvLimit = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_limit);
        TextView tvTime = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_time);
        TextView tvGet = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_sure);

        tvPrice.setText(item.getVoucher_price());
        tvTitle.setText(item.getVoucher_title());
        tvLimit.setText(item.getVoucher_limit());
        // Shows a "validity period" label, then the voucher's start and end dates joined by a
        // hyphen, as given by the voucher.
        tvTime.setText("使用期限 " + item.getVoucher_start_date() + "-" + item.getVoucher_end_date());

        // Each bind installs a new listener that captures the current item, so a recycled row
        // reports the voucher it now shows.
        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onVoucherClick(item);
                }
            }
        });
    }

    /**
     * Receives the voucher whose claim button was tapped.
     */
    public interface OnCallBack {
        void onVoucherClick(Voucher item);
    }
}
