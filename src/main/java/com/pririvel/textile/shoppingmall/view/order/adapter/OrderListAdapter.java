/*
 * A RecyclerView adapter that binds each Order into item_order_list: store name, state in
 * parentheses, two info texts, goods rows, store contact icons and a row of OrderFunctionView
 * buttons. Goods beyond the first two are hidden until "read more" is tapped. expandedOrders
 * remembers the order_sn of each expanded order, so a rebound item stays expanded, and
 * clearExpandedOrders resets it. Each button posts an OrderUpdateEvent on the default EventBus
 * when its payment or confirmed operation succeeds; the adapter never changes its own data in
 * response.
 */
package com.pririvel.textile.shoppingmall.view.order.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.events.OrderUpdateEvent;
import com.pririvel.textile.shoppingmall.model.Function;
import com.pririvel.textile.shoppingmall.model.order.Order;
import com.pririvel.textile.shoppingmall.model.order.OrderGoods;
import com.pririvel.textile.shoppingmall.model.order.OrderStore;
import com.pririvel.textile.shoppingmall.view.order.OrderFunctionView;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.tools.ColorPhraseUtil;
import com.jalrator.textile.common.tools.ColorUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class OrderListAdapter extends RecyclerViewBaseAdapter<Order, SimpleViewHolder> {
    /**
     * Keys are the order_sn of expanded orders, and the empty-string values are unused, so the map
     * acts as a set and repeated puts are harmless.
     */
    ArrayMap<String, String> expandedOrders = new ArrayMap<>();

    /**
     * After clearing, every order that is bound again shows at most two goods until it is
     * expanded.
     */
    public void clearExpandedOrders() {
        expandedOrders.clear();
    }

    @Override
    protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the root of the item layout
        // are not applied.
        View viewChild = View.inflate(parent.getContext(), R.layout.item_order_list, null);
        return new SimpleViewHolder(viewChild);
    }

    @Override
    protected void bindItemViewHolder(SimpleViewHolder holder, final Order order, int position) {


        final View viewTran = ViewUtil.findView(holder.itemView, R.id.view_tran);
        final TextView tvReadMore = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_read_more);
        final LinearLayout llGoods = (LinearLayout) ViewUtil.findView(holder.itemView, R.id.ll_goods);
        final LinearLayout storeContactsLayout = (LinearLayout) ViewUtil.findView(holder.itemView, R.id.ll_store_contacts);
        final LinearLayout btnLayout = (LinearLayout) ViewUtil.findView(holder.itemView, R.id.ll_btn);
        // Holders are recycled, so rows from the previous order are removed before new ones are
        // added; contacts and buttons are cleared the same way below.
        llGoods.removeAllViews();

        final OrderStore storeInfo = order.getStore_info();
        TextView tvStoreName = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_store_name);
        if (storeInfo != null) {
            tvStoreName.setText(storeInfo.getStore_name());
        } else {
            tvStoreName.setText("");
        }
        TextView tvOrderStatus = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_order_status);
        // A state text X is shown as "(X)".
        tvOrderStatus.setText("(" + order.getOrder_state() + ")");

        TextView tvOtherInfo = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_other_info);
        tvOtherInfo.setText(order.getOtherInfoText());
        TextView tvOrderInfo = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_order_info);
        tvOrderInfo.setText(order.getOrderInfoText());

        ArrayList<OrderGoods> goodsList = order.getExtend_order_goods();
        // numGoods drives both the row loop and the read-more check below.
        int numGoods = ListUtil.getSize(goodsList);
        for (int i = 0; i < numGoods; i++) {
            OrderGoods orderGoods = goodsList.get(i);
            View child = View.inflate(holder.itemView.getContext(), R.layout.item_order_goods, null);
            ZImageView ivGoodsImage = (ZImageView) ViewUtil.findView(child, R.id.iv_goods_image);
            TextView tvTitle = (TextView) ViewUtil.findView(child, R.id.tv_title);
            TextView tvGoodsNum = (TextView) ViewUtil.findView(child, R.id.tv_goods_num);
            ivGoodsImage.setImageUri(orderGoods.getGoods_image_url());
            tvTitle.setText(orderGoods.getGoods_name());
            tvGoodsNum.setText("x" + orderGoods.getGoods_num());
            // Only the first two goods are shown until the order is expanded
            if (i >= 2 && !expandedOrders.containsKey(order.getOrder_sn())) {
                // Every row is still inflated and added, so expanding only has to flip visibility
                // and never has to rebuild anything.
                child.setVisibility(View.GONE);
            }
            llGoods.addView(child);
        }

        // Contacts are rebuilt on each bind, and the layout is hidden when there is no store info
        // or the contact list is empty.
        if (order.getStore_info() != null && ListUtil.isNotEmpty(order.getStore_info().getStore_contacts())) {
            storeContactsLayout.removeAllViews();
            storeContactsLayout.setVisibility(View.VISIBLE);
            ArrayList<OrderStore.OrderStoreContact> storeContacts = order.getStore_info().getStore_contacts();
            for (int j = 0; j < storeContacts.size(); j++) {
                storeContactsLayout.addView(createContactView(holder.itemView.getContext(), storeContacts.get(j)));
            }
        } else {
            storeContactsLayout.removeAllViews();
            storeContactsLayout.setVisibility(View.GONE);
        }


        // With exactly two goods, no read-more appears; with three, the third row is hidden and
        // read-more is shown.
        if (numGoods > 2 && !expandedOrders.containsKey(order.getOrder_sn())) {
            viewTran.setVisibility(View.VISIBLE);
            tvReadMore.setVisibility(View.VISIBLE);
            tvReadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expansion is applied in place without notifying the adapter; the map entry
                    // is what keeps the order expanded on later binds.
                    viewTran.setVisibility(View.GONE);
                    tvReadMore.setVisibility(View.GONE);
                    OrderListAdapter.this.expandedOrders.put(order.getOrder_sn(), "");
                    int cnt = llGoods.getChildCount();
                    for (int i = 0; i < cnt; i++) {
                        llGoods.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Also resets views that a recycled holder may have left visible for an earlier
            // collapsed order.
            viewTran.setVisibility(View.GONE);
            tvReadMore.setVisibility(View.GONE);
        }


        // Buttons are rebuilt on each bind, in the order of the functions list.
        btnLayout.removeAllViews();
        int btnCount = ListUtil.getSize(order.getFunctions());
        for (int i = 0; i < btnCount; i++) {
            Function function = order.getFunctions().get(i);
            btnLayout.addView(createFunctionView(holder.itemView.getContext(), order, function));
        }
    }

    /**
     * Builds a 30dp square icon with 5dp padding and a 10dp left margin; tapping it routes to the
     * contact's href.
     */
    private ZImageView createContactView(final Context context, final OrderStore.OrderStoreContact contact) {
        ZImageView zImageView = new ZImageView(context);
        int padding = DensityUtil.dip2px(context, 5);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 30));
        layoutParams.setMargins(DensityUtil.dip2px(context, 10), 0, 0, 0);
        zImageView.setPadding(padding, padding, padding, padding);
        zImageView.setLayoutParams(layoutParams);
        zImageView.setImageUri(contact.getIcon());
        zImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.openUri(context, contact.getHref());
            }
        });
        return zImageView;
    }

    private TextView createFunctionView(final Context context, final Order order, final Function function) {
        // All sizes derive from 5dp. If 5dp converts to 15px, the radius is 45px, the horizontal
        // padding 30px, the vertical padding 7px (integer division) and the minimum width 180px.
        int padding = DensityUtil.dip2px(context, 5);
        int radius = padding * 3;
        // Colours get a hex prefix ensured and are parsed with a default fallback.
        String borderColor = ColorUtil.ensureHexPrefix(function.getFont_bordercolor());
        String color = ColorUtil.ensureHexPrefix(function.getFont_color());

        OrderFunctionView tv = new OrderFunctionView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundDrawable(ColorPhraseUtil.createStrokedRoundedDrawable(radius, ColorUtil.parseColorWithDefault(borderColor), 1));

        tv.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        tv.setMinWidth(padding * 12);

        tv.setTextColor(ColorUtil.parseColorWithDefault(color));

        tv.setText(function.getFunc_name());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tv.setLayoutParams(layoutParams);
        // The same params object is held by the view, so setting the margin after setLayoutParams
        // still takes effect; the left margin spaces the buttons apart.
        layoutParams.setMargins(padding, 0, 0, 0);

        tv.setFunction(function);
        tv.setOrder(order);
        // Only success of a payment or a confirmed operation posts the event; navigation and copy
        // actions do not.
        tv.setOnAllCallBack(new OrderFunctionView.OnAllCallBack() {
            @Override
            public void onFunctionExecuted(String tag) {
                EventBus.getDefault().post(new OrderUpdateEvent());
            }
        });

        return tv;
    }
}
