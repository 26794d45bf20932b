/*
 * Lists an order's refundable goods on a single page and turns the user's choices into a refund
 * request. load stores the order keys and refreshes, createRefreshMiner asks RefundMiners for the
 * goods, and parseGoods keeps the response model. parseGoods also resets all choices, preselects a
 * lone item, and posts footer rebuilding and the OnCallBack notification to the main thread. Row
 * checkboxes fill checkedRecIds and count views fill goodsCounts, both keyed by rec_id. Tapping a
 * refund-type footer packs the selected goods, with their chosen counts, into a new
 * RefundableModel and starts RefundCommitActivity.
 */
package com.pririvel.textile.user.view.refund;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.activities.RefundCommitActivity;
import com.pririvel.textile.user.model.refund.RefundGoods;
import com.pririvel.textile.user.model.refund.RefundType;
import com.pririvel.textile.user.model.refund.RefundableModel;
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
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.ui.CountView;
import com.jalrator.textile.common.ui.CountView2;

import java.util.ArrayList;

public class RefundableGoodsListView extends PTRListDataView<RefundGoods>
{
    /**
     * Set by load() and read by createRefreshMiner. load must run first, or the request goes out
     * with whatever order keys were stored before.
     */
    private String orderSn;
    /**
     * Sent with orderSn on every refresh request.
     */
    private String orderGoodsIds;
    /**
     * Used as a set of selected rec_ids; the value is always an empty string. Goods sharing a
     * rec_id share one selection.
     */
    private ArrayMap<String, String>  checkedRecIds = new ArrayMap<>();
    /**
     * Holds a count only after the user changes it. A missing key means the item's full goods_num.
     */
    private ArrayMap<String, Integer> goodsCounts   = new ArrayMap<>();
    /**
     * The last response's data, kept for the shipping fee when a footer is tapped.
     */
    private RefundableModel refundableModel;
    private OnCallBack      callBack;

    public RefundableGoodsListView(Context context)
    {
        super(context);
        init(context, null);
    }

    public RefundableGoodsListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public void setOnCallBack(OnCallBack callBack)
    {
        this.callBack = callBack;
    }

    private void init(Context context, AttributeSet attrs)
    {
        // Only one page is ever loaded, and createLoadMoreMiner returns null.
        setCanLoadMore(false);
        // The divider is 2 dp here, twice the refund list's divider.
        final int height = DensityUtil.dip2px(context, 2.0F);
        ListDivider itemDecoration = new ListDivider(context, 1, height, getResources().getColor(R.color.common_bg_dark));
        setItemDecoration(itemDecoration);
    }

    /**
     * Walks the adapter's items in order and keeps the selected ones. It sets the chosen count on
     * the object from RefundGoods.Copy, not on the adapter item. For example, an item with
     * goods_num 3 and a chosen count of 2 yields an entry with 2, while the row's maximum stays 3.
     */
    private ArrayList<RefundGoods> getSelectedGoodsList()
    {
        ArrayList<RefundGoods> goodList = new ArrayList<>();
        // Before an adapter exists, the result is an empty list.
        if (null != adapter)
        {
            for (int i = 0; i < adapter.getDataCount(); i++)
            {
                RefundGoods goods = adapter.getItem(i);
                if (checkedRecIds.containsKey(goods.getRec_id()))
                {
                    RefundGoods goodsCopy = RefundGoods.Copy(goods);
                    if (goodsCounts.containsKey(goods.getRec_id()))
                    {
                        goodsCopy.setGoods_num(goodsCounts.get(goods.getRec_id()));
                    }
                    goodList.add(goodsCopy);
                }
            }
        }
        return goodList;
    }

    @Override
    protected RecyclerViewBaseAdapter<RefundGoods, ?> createAdapter()
    {
        return new RecyclerViewBaseAdapter<RefundGoods, SimpleViewHolder>()
        {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType)
            {
                View itemView = View.inflate(getContext(), R.layout.item_refund_goods, null);
                return new SimpleViewHolder(itemView);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder viewHolder, final RefundGoods goods, int position)
            {
                ImageView ivSel = (ImageView) ViewUtil.findView(viewHolder.itemView, R.id.iv_sel);
                ZImageView ivGoods = (ZImageView) ViewUtil.findView(viewHolder.itemView, R.id.iv_goods);
                TextView tvGoodsTitle = (TextView) ViewUtil.findView(viewHolder.itemView, R.id.tv_goods_title);
                TextView tvGoodsPrice = (TextView) ViewUtil.findView(viewHolder.itemView, R.id.tv_goods_price);
                CountView2 countView = (CountView2)ViewUtil.findView(viewHolder.itemView, R.id.count_view);
                // With one item, parseGoods has already selected it, so the checkbox is hidden and
                // the item cannot be deselected.
                if (adapter.getDataCount() == 1)
                {
                    ivSel.setVisibility(View.GONE);
                }else
                {
                    ivSel.setVisibility(View.VISIBLE);
                }
                // The old listener belongs to whatever goods this recycled row showed before. It
                // is removed first so setMax and setCount cannot route a callback into that goods
                // item's entry.
                countView.setOnCountChangedListener(null);
                countView.setMax(goods.getGoods_num());
                countView.setMaxHint("您最多可退换" + goods.getGoods_num() + "件");
                String recId = goods.getRec_id();
                // The count view starts at the full refundable quantity unless the user chose
                // another count earlier.
                countView.setCount(goodsCounts.containsKey(recId) ? goodsCounts.get(recId) : goods.getGoods_num());
                countView.setOnCountChangedListener(new CountView.OnCountChangedListener()
                {
                    @Override
                    public void onCountChanged(int count)
                    {
                        // The listener captures this row's goods, so the count is stored under its
                        // own rec_id.
                        goodsCounts.put(goods.getRec_id(), count);
                    }
                });
                ivGoods.setImageUri(goods.getGoods_image());
                tvGoodsTitle.setText(goods.getGoods_name());
                tvGoodsPrice.setText("￥" + goods.getGoods_price() + "/件");
                ivSel.setImageResource(checkedRecIds.containsKey(goods.getRec_id()) ? R.mipmap.btn_check_sel : R.mipmap.btn_check_nor);
                ivSel.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        String recId = goods.getRec_id();
                        if (checkedRecIds.containsKey(recId))
                        {
                            checkedRecIds.remove(recId);
                        } else
                        {
                            // Tapping toggles membership. Tapping once selects the item, and
                            // tapping again deselects it.
                            checkedRecIds.put(recId, "");
                        }
                        // The whole list is rebound so the checkbox image reflects the new
                        // selection.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
    }

    public void load(final String orderSn, String orderGoodsIds)
    {
        this.orderSn = orderSn;
        this.orderGoodsIds = orderGoodsIds;
        // refresh is expected to lead to createRefreshMiner, which reads the fields just set.
        refresh();
    }

    protected ArrayList<RefundGoods> parseGoods(DataMiner dataMiner)
    {
        ArrayList<RefundGoods> goods = null;
        // The miner's data must be a RefundableEntity for this cast to succeed.
        RefundMiners.RefundableEntity responseEntity = (RefundMiners.RefundableEntity) dataMiner.getData();
        final RefundableModel responseData = responseEntity.getResponseData();
        refundableModel = responseData;
        // Choices are cleared on every parse, so selections and counts from an earlier load never
        // apply to new rows.
        checkedRecIds.clear();
        goodsCounts.clear();
        if (null != responseData)
        {
            // a single goods item is selected by default
            if (ListUtil.getSize(responseData.getGoods_list()) == 1)
            {
                checkedRecIds.put(responseData.getGoods_list().get(0).getRec_id(), "");
            }
            // Footer work is posted to the main thread. Inside it, the old footers are removed
            // first so each refresh shows one footer per type. The callback then runs before the
            // new footers are added.
            TaskUtil.runOnMainThread(new Runnable()
            {
                @Override
                public void run()
                {
                    getAdapter().clearFooterViews();
                    if (null != callBack)
                    {
                        callBack.onLoaded(responseData);
                    }
                    addRefundTypeFooters(responseData.getRefund_type());
                }
            });
            // The goods list is null when the response carries no data.
            goods = responseData.getGoods_list();
        }
        return goods;
    }

    /**
     * Adds one tappable footer per refund type in the response; an empty or null list adds none.
     */
    private void addRefundTypeFooters(final ArrayList<RefundType> refundTypes)
    {
        if (!ListUtil.isEmpty(refundTypes))
        {
            for (int i = 0; i < ListUtil.getSize(refundTypes); i++)
            {
                final RefundType refundType = refundTypes.get(i);
                View footerView = View.inflate(getContext(), R.layout.footer_refund_goods, null);
                ZImageView ivIcon = (ZImageView) ViewUtil.findView(footerView, R.id.iv_icon);
                TextView tvTitle = (TextView) ViewUtil.findView(footerView, R.id.tv_title);
                TextView tvContent = (TextView) ViewUtil.findView(footerView, R.id.tv_content);
                ivIcon.setImageUri(refundType.getType_icon());
                tvTitle.setText(refundType.getType_title());
                tvContent.setText(refundType.getType_content());
                footerView.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        RefundableModel model = new RefundableModel();
                        model.setGoods_list(getSelectedGoodsList());
                        // Only type 3 may proceed with nothing selected. Every other type shows a
                        // toast and stops.
                        if (refundType.getType() != 3 && ListUtil.isEmpty(model.getGoods_list()))
                        {
                            ToastUtil.show(getContext(), "请选择要退换的商品");
                            return;
                        }
                        // The new model carries only the tapped type, not the full list from the
                        // response.
                        ArrayList<RefundType> types = new ArrayList<>();
                        types.add(refundType);
                        model.setRefund_type(types);
                        model.setShipping_fee(refundableModel.getShipping_fee());
                        // The activity receives the packed model plus the orderSn stored by load.
                        getContext().startActivity(RefundCommitActivity.createIntent(getContext(), model, orderSn));
                    }
                });
                adapter.addFooterView(footerView);
            }
        }
    }

    @Override
    protected ArrayList<RefundGoods> parseData(DataMiner dataMiner)
    {
        return parseGoods(dataMiner);
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver observer)
    {
        // No load-more request exists, which is consistent with setCanLoadMore(false) in init.
        return null;
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver observer)
    {
        return ZData.getMinerFactory(RefundMiners.class)
                .getRefundableGoods(orderSn, orderGoodsIds, observer);
    }

    /**
     * onLoaded is called on the main thread with each loaded response's data, before that
     * response's footers are added.
     */
    public interface OnCallBack
    {
        void onLoaded(RefundableModel refundableModel);
    }
}
