/*
 * Shows the full details of one order inside a pull-to-refresh data view. setOrderSn stores the
 * order number that fetchData passes to the order-detail miner, then reloads. Each loaded
 * OrderDetail goes through bindView, which fills the status, top info rows, store header, goods
 * rows, amount rows, bottom text, action buttons and log list. Each row container is emptied
 * before it is refilled, so binding again replaces rows instead of adding to them. showPayDialog
 * is a one-shot flag: it fires the pay action on its own the next time the buttons are built.
 */
package com.pririvel.textile.shoppingmall.view.order.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.activities.GoodsDetailActivity;
import com.pririvel.textile.shoppingmall.activities.StoreDetailActivity;
import com.pririvel.textile.shoppingmall.model.Function;
import com.pririvel.textile.shoppingmall.model.order.OrderDetail;
import com.pririvel.textile.shoppingmall.model.order.OrderGoods;
import com.pririvel.textile.shoppingmall.model.order.OrderStore;
import com.pririvel.textile.shoppingmall.service.OrderMiners;
import com.pririvel.textile.shoppingmall.view.order.OrderFunctionView;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.PTRDataView;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.adapter.CommonAdapter;
import com.jalrator.textile.common.adapter.holder.ViewHolder;
import com.jalrator.textile.common.tools.ColorPhraseUtil;
import com.jalrator.textile.common.tools.ColorUtil;
import com.jalrator.textile.common.ui.MListView;
import com.jalrator.textile.common.ui.SimpleGridView;

import java.util.ArrayList;

/**
 * Works on the OrderDetail that the order-detail miner returns for orderSn.
 */
public class OrderDetailView extends PTRDataView<OrderDetail> {
    private ScrollView scrollView;
    /**
     * Stays null until setOrderSn is called, and fetchData passes it on unchanged.
     */
    private String orderSn;
    /**
     * Set from outside before a load. bindFunctions reads it and clears it once the pay button has
     * fired.
     */
    private boolean showPayDialog = false;

    public OrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailView(Context context) {
        this(context, null);
    }

    /**
     * Storing the number before calling reload means the fetch that reload starts already requests
     * the new order.
     */
    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        reload();
    }

    @Override
    protected DataMiner fetchData(DataMiner.DataMinerObserver callback) {
        // Requests the detail through the OrderMiners factory with the current orderSn and the
        // base class's callback.
        return ZData.getMinerFactory(OrderMiners.class).getOrderDetail(orderSn, callback);
    }

    @Override
    protected View createView(Context context) {
        View view = View.inflate(context, R.layout.view_order_detail, null);
        // Kept so that getRefreshTarget can return the scroll container instead of the whole
        // inflated layout.
        scrollView = ViewUtil.findView(view, R.id.scroll_view);
        return view;
    }

    @Override
    protected View getRefreshTarget(View view) {
        // Falls back to the base target when the layout has no scroll_view or createView has not
        // run yet.
        if (scrollView != null) {
            return scrollView;
        }
        return super.getRefreshTarget(view);
    }

    @Override
    protected void bindView(View view, final OrderDetail orderDetail) {
        TextView txt_order_status = ViewUtil.findView(view, R.id.tv_order_status);
        LinearLayout ll_top_info = ViewUtil.findView(view, R.id.ll_top_info);
        TextView tv_store_name = ViewUtil.findView(view, R.id.tv_store_name);
        ZImageView iv_store = ViewUtil.findView(view, R.id.iv_store);
        LinearLayout ll_goods_list = ViewUtil.findView(view, R.id.ll_goods_list);
        LinearLayout ll_amount_details = ViewUtil.findView(view, R.id.ll_amount_details);
        TextView tv_order_price = ViewUtil.findView(view, R.id.tv_order_price);
        TextView tv_order_info = ViewUtil.findView(view, R.id.ll_order_info);
        SimpleGridView functionsView = ViewUtil.findView(view, R.id.ll_bottom_bar);

        // The status text comes from the server as ready-to-show text and is set without
        // formatting.
        txt_order_status.setText(orderDetail.getOrder_state());
        addTopInfos(ll_top_info, orderDetail);
        OrderStore storeInfo = orderDetail.getStore_info();
        // With no store info the name, click handler and icon are left alone, so these views keep
        // whatever they held before.
        if (storeInfo != null) {
            tv_store_name.setText(storeInfo.getStore_name());
            // A tap on the store name opens that store's detail screen, using the id captured from
            // this bind.
            tv_store_name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(
                            StoreDetailActivity.newIntent(getContext(),
                                    storeInfo.getStore_id()));
                }
            });
            iv_store.setImageUri(storeInfo.getStore_icon());
        }
        //订单商品列表
        addGoods(ll_goods_list, orderDetail);
        // Amounts are shown as "title:value" rows, and the total goes in its own view just below.
        addAmountDetails(ll_amount_details, orderDetail);
        tv_order_price.setText(orderDetail.getOrder_amount());
        StringBuilder sb = new StringBuilder();
        // Joins the bottom info strings with newlines and no leading break. For example, ["Paid",
        // "Shipped"] becomes "Paid\nShipped".
        int size = ListUtil.getSize(orderDetail.getBottom_infos());
        for (int i = 0; i < size; i++) {
            sb.append(sb.length() > 0 ? "\n" : "").append(orderDetail.getBottom_infos().get(i));
        }
        tv_order_info.setText(sb.toString());
        bindFunctions(functionsView, orderDetail);
        // The logs are looked up from the root view here because bindOrderLogs finds its own
        // views.
        bindOrderLogs(view, orderDetail.getOrder_logs());
    }

    private void addTopInfos(LinearLayout ll_top_info, OrderDetail orderDetail) {
        // Cleared first so that a refresh does not add a second copy of each row.
        ll_top_info.removeAllViews();
        ArrayList<OrderDetail.TopInfo> top_infos = orderDetail.getTop_infos();
        int size = ListUtil.getSize(top_infos);
        for (int i = 0; i < size; i++) {
            OrderDetail.TopInfo top_info = top_infos.get(i);
            // Each TopInfo inflates its own row with an icon, a title and content, added in list
            // order.
            View v = View.inflate(getContext(), R.layout.item_order_detail_info, null);
            ZImageView iv_icon = ViewUtil.findView(v, R.id.iv_icon);
            TextView tv_title = ViewUtil.findView(v, R.id.tv_title);
            TextView tv_content = ViewUtil.findView(v, R.id.tv_content);
            iv_icon.setImageUri(top_info.getIcon());
            tv_title.setText(top_info.getInfo_title());
            tv_content.setText(top_info.getInfo());
            ll_top_info.addView(v);
        }
    }

    private void addAmountDetails(LinearLayout ll_amount_details, OrderDetail orderDetail) {
        // Cleared first for the same reason as the top info rows.
        ll_amount_details.removeAllViews();
        ArrayList<String> amount_details = orderDetail.getAmount_details();
        int size = ListUtil.getSize(amount_details);
        for (int i = 0; i < size; i++) {
            String amount_detail = amount_details.get(i);
            View v = View.inflate(getContext(), R.layout.item_order_detail_amount, null);
            TextView tv_title = ViewUtil.findView(v, R.id.tv_title);
            TextView tv_content = ViewUtil.findView(v, R.id.tv_content);
            // Splits each entry at ":" and shows only the first two parts. For example,
            // "Freight:10.00" gives the title "Freight:" and the content "10.00".
            String[] split = amount_detail.split(":");
            tv_title.setText(split[0] + ":");
            // An entry with no colon puts the whole text, with ":" added, into the title and
            // leaves the content empty.
            if (split.length > 1) {
                tv_content.setText(split[1]);
            }
            ll_amount_details.addView(v);
        }
    }

    public void setShowPayDialog(boolean showPayDialog) {
        this.showPayDialog = showPayDialog;
    }

    private void addGoods(LinearLayout ll_goods_list, OrderDetail orderDetail) {
        // Cleared first, and then one row is inflated for each OrderGoods in list order.
        ll_goods_list.removeAllViews();
        ArrayList<OrderGoods> extend_order_goods = orderDetail.getExtend_order_goods();
        int size = ListUtil.getSize(extend_order_goods);
        for (int i = 0; i < size; i++) {
            final OrderGoods extend_order_good = extend_order_goods.get(i);
            View v = View.inflate(getContext(), R.layout.item_order_detail_goods, null);
            ZImageView iv_goods_image = ViewUtil.findView(v, R.id.iv_goods_image);
            // A tap on the goods image opens that product's detail screen by its goods id.
            iv_goods_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(
                            GoodsDetailActivity.createIntent(getContext(),
                                    extend_order_good.getGoods_id()));

                }
            });

            TextView tv_title = ViewUtil.findView(v, R.id.tv_title);
            TextView tv_goods_num = ViewUtil.findView(v, R.id.tv_goods_num);
            TextView tv_goods_price = ViewUtil.findView(v, R.id.tv_goods_price);
            iv_goods_image.setImageUri(extend_order_good.getGoods_image_url());
            tv_title.setText(extend_order_good.getGoods_name());
            // The quantity is shown with an "x" in front. For example, 3 is shown as "x3".
            tv_goods_num.setText("x" + extend_order_good.getGoods_num());
            tv_goods_price.setText(extend_order_good.getGoods_price());
            ll_goods_list.addView(v);
        }
    }

    private void bindFunctions(SimpleGridView ll_bottom_bar, final OrderDetail orderDetail) {
        // The adapter reads orderDetail.getFunctions() each time it is called, so it always uses
        // the list of the order that was bound last.
        ll_bottom_bar.setAdapter(new SimpleGridView.Adapter() {
            @Override
            public int getCount() {
                return ListUtil.getSize(orderDetail.getFunctions());
            }

            @Override
            public int getColumnCount() {
                // The column count equals the item count, so every action button sits in a single
                // row.
                return ListUtil.getSize(orderDetail.getFunctions());
            }

            @Override
            public View getView(Context context, int position) {
                Function function = orderDetail.getFunctions().get(position);
                View v = View.inflate(context, R.layout.item_order_detail_function, null);
                OrderFunctionView tv_function = ViewUtil.findView(v, R.id.tv_function);

                // The border and text colors are parsed from server strings after a hex prefix is
                // ensured. If parsing fails, parseColorWithDefault supplies its default color.
                int color = ColorUtil.parseColorWithDefault(ColorUtil.ensureHexPrefix(function.getFont_bordercolor()));
                int fontColor = ColorUtil.parseColorWithDefault(ColorUtil.ensureHexPrefix(function.getFont_color()));
                // Builds a rounded outline background with a 20dp radius, the border color and a
                // stroke width of 2.
                int roundRadius = DensityUtil.dip2px(context, 20);
                tv_function.setTextColor(fontColor);
                tv_function.setText(function.getFunc_name());
                tv_function.setBackgroundDrawable(ColorPhraseUtil.createStrokedRoundedDrawable(roundRadius, color, 2));
                // The function view gets both the Function and the order so that it can carry out
                // the action itself.
                tv_function.setFunction(function);
                tv_function.setOrder(orderDetail);
                // When the flag is set, the pay function fires on its own as soon as its button is
                // built. Clearing the flag afterwards keeps a later rebuild or refresh from firing
                // it again.
                if (StringUtil.equalsNullSafe("orderpay", function.getFunc_tag()) && showPayDialog) {
                    tv_function.performFunction();
                    showPayDialog = false;
                }
                return v;
            }
        });
    }

    private void bindOrderLogs(View view, ArrayList<String> orderLogs) {
        View ll_order_logs = ViewUtil.findView(view, R.id.ll_order_logs);
        MListView lv_order_logs = ViewUtil.findView(view, R.id.lv_order_logs);
        // With entries, the section is shown and the logs are listed one string per row. Otherwise
        // the whole section is hidden.
        if (ListUtil.isNotEmpty(orderLogs)) {
            ll_order_logs.setVisibility(View.VISIBLE);
            CommonAdapter<String> adapter = new CommonAdapter<String>(getContext(), R.layout.item_order_log) {
                @Override
                public void convert(ViewHolder holder, String item) {
                    TextView tv_name = holder.findView(R.id.tv_name);
                    tv_name.setText(item);
                }
            };
            adapter.setItems(orderLogs);
            lv_order_logs.setAdapter(adapter);
        } else {
            ll_order_logs.setVisibility(View.GONE);
        }
    }
}
