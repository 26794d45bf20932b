/*
 * Shows a paged, pull-to-refresh list of refunds. createRefreshMiner and createLoadMoreMiner
 * request pages of 10 through RefundMiners, moving pageIndex between requests. parseData reads the
 * server's hasMore flag before it hands parsing to the superclass. hasMoreData then returns that
 * stored flag instead of inspecting the page. Each row shows the store, a type icon and label, the
 * processing status, formatted refund details and amount, and one nested row per returned goods
 * item. Tapping the store name or the detail text opens a route through Router.
 */
package com.pririvel.textile.user.view.refund;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.model.refund.Refund;
import com.pririvel.textile.user.model.refund.RefundGoods;
import com.pririvel.textile.user.service.RefundMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.ListDivider;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.router.Router;

import java.util.ArrayList;

public class RefundListView extends PTRListDataView<Refund>
{
    /**
     * Page numbers start at 1. createRefreshMiner resets this and createLoadMoreMiner advances it, so
     * the first load-more request asks for page 2.
     */
    private int     pageIndex = 1;
    /**
     * Starts true, so the first refresh assumes more pages. It is only overwritten when a response
     * entity is present, so a null entity keeps the previous page's answer.
     */
    private boolean hasMore   = true;

    /**
     * The cast expects the miner's data to be a RefundListEntity; any other type throws
     * ClassCastException before the superclass parses the list.
     */
    private void parseRefunds(DataMiner dataMiner)
    {
        RefundMiners.RefundListEntity responseEntity = (RefundMiners.RefundListEntity) dataMiner.getData();
        if (responseEntity != null)
        {
            hasMore = responseEntity.hasMore();
        }
    }

    @Override
    protected ArrayList<Refund> parseData(DataMiner dataMiner)
    {
        // Runs before the superclass parse, so hasMore is already current when hasMoreData is
        // asked about this page.
        parseRefunds(dataMiner);
        return (ArrayList<Refund>) super.parseData(dataMiner);
    }

    @Override
    protected boolean hasMoreData(ArrayList<Refund> data)
    {
        // The data argument is ignored. An empty page still reports more pages if the server's
        // flag says so.
        return hasMore;
    }

    public RefundListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // One dp converted to pixels for the divider thickness. At density 3.0 this gives 3 px.
        final int height = DensityUtil.dip2px(getContext(), 1.0F);
        ListDivider itemDecoration = new ListDivider(getContext(), 1, height, getResources().getColor(R.color.common_bg_dark));
        setItemDecoration(itemDecoration);
    }

    public RefundListView(Context context)
    {
        this(context, null);
    }

    @Override
    protected RecyclerViewBaseAdapter<Refund, ?> createAdapter()
    {
        return new RecyclerViewBaseAdapter<Refund, SimpleViewHolder>()
        {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType)
            {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the layout_* attributes on the item layout's
                // root are not applied.
                View itemView = inflater.inflate(R.layout.item_refund_list, null);
                return new SimpleViewHolder(itemView);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder viewHolder, final Refund refund, int position)
            {
                TextView tvStoreName = (TextView) ViewUtil.findView(viewHolder.itemView, R.id.tv_store_name);
                TextView tvRefundType = (TextView) ViewUtil.findView(viewHolder.itemView, R.id.tv_refund_type);
                TextView tvRefundInfo = (TextView) ViewUtil.findView(viewHolder.itemView, R.id.tv_refund_info);
                TextView tvRefundAmount = (TextView) ViewUtil.findView(viewHolder.itemView, R.id.tv_amount);
                LinearLayout llGoods = (LinearLayout) ViewUtil.findView(viewHolder.itemView, R.id.lv_goods);
                Drawable drawable = getContext().getResources().getDrawable(refund.getRefund_type() == 1 ? R.mipmap.ic_refund_money : R.mipmap.ic_refund_goods);
                tvRefundType.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tvStoreName.setText(refund.getStore_name());
                String typeName = refund.getRefund_type() == 1 ? "仅退款" : "退货退款";
                // Only refund_state 3 gets the first suffix; every other state shows the second.
                // Both suffixes start with a space so they can be appended directly to the type
                // name.
                String statusTip = refund.getRefund_state() == 3 ? " 已处理" : " 处理中";
                tvRefundType.setText(typeName + statusTip);
                // The argument order (refund_sn, add_time, order_sn) must match the placeholders
                // in R.string.refund_info.
                tvRefundInfo.setText(getContext().getString(R.string.refund_info, refund.getRefund_sn(), refund.getAdd_time(), refund.getOrder_sn()));
                tvRefundAmount.setText(getContext().getString(R.string.refund_amount, refund.getRefund_amount()));
                // Rows are recycled, so both branches call removeAllViews. Without it, a reused
                // row would keep the previous refund's goods views.
                if (ListUtil.isEmpty(refund.getGoods_list()))
                {
                    llGoods.removeAllViews();
                    llGoods.setVisibility(View.GONE);
                } else
                {
                    llGoods.removeAllViews();
                    llGoods.setVisibility(View.VISIBLE);
                    // The size is taken once. A goods list of 3 builds three child rows, and only
                    // index 2 hides its divider.
                    int size = ListUtil.getSize(refund.getGoods_list());
                    for (int i = 0; i < size; i++)
                    {
                        RefundGoods goods = refund.getGoods_list().get(i);
                        View itemView = View.inflate(getContext(), R.layout.item_refund_list_goods, null);
                        ZImageView ivGoods = (ZImageView) ViewUtil.findView(itemView, R.id.iv_goods);
                        TextView tvName = (TextView) ViewUtil.findView(itemView, R.id.tv_name);
                        TextView tvNum = (TextView) ViewUtil.findView(itemView, R.id.tv_num);
                        View vDivider = ViewUtil.findView(itemView, R.id.v_divider);
                        ivGoods.setImageUri(goods.getGoods_image());
                        tvName.setText(goods.getGoods_name());
                        tvNum.setText("x" + goods.getGoods_num());
                        // no divider below the last goods item
                        vDivider.setVisibility(i == size - 1 ? View.GONE : View.VISIBLE);
                        llGoods.addView(itemView);
                    }
                }
                tvStoreName.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The store id is appended as a query parameter to a route name that
                        // Router resolves.
                        Router.open(getContext(), "StoreDetailActivity?param_storeid=" + refund.getStore_id());
                    }
                });
                ViewUtil.findView(viewHolder.itemView, R.id.tv_detail).setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The refund's href is passed to Router unchanged; its target is decided
                        // entirely by the server value.
                        Router.openUri(getContext(), refund.getHref());
                    }
                });
            }
        };
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver observer)
    {
        pageIndex = 1;
        // The page size of 10 is repeated in both miners and must stay the same in both to keep
        // pages aligned.
        return ZData.getMinerFactory(RefundMiners.class).getRefundList(pageIndex, 10, observer);
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver observer)
    {
        pageIndex++;
        return ZData.getMinerFactory(RefundMiners.class).getRefundList(pageIndex, 10, observer);
    }
}
