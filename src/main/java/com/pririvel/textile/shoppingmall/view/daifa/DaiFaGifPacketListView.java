/*
 * Shows gift or packet goods from one DaiFaMiners.fetchGiftAndPackets call, each row with a check
 * box and a quantity counter. The showGift flag picks which part of the response parseGoods
 * returns, and setShowGift reloads so the switch takes effect. Checked goods are kept in
 * selectedGoods, keyed by goods_id and separate from the adapter's list. Counter changes are
 * written both to the row item and to its selected entry. The selection is read through
 * getSelectedData and seeded through setSelectedData.
 */
package com.pririvel.textile.shoppingmall.view.daifa;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.daifa.GiftAndPacketBean;
import com.pririvel.textile.shoppingmall.service.DaiFaMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.ui.CountView;

import java.util.ArrayList;
import java.util.HashMap;

public class DaiFaGifPacketListView extends PTRListDataView<GiftAndPacketBean.Goods> {

    /**
     * Selection keyed by goods_id; a second put for the same id replaces the first, so each id is
     * selected at most once.
     */
    private HashMap<String, GiftAndPacketBean.Goods> selectedGoods = new HashMap<>();

    /**
     * true picks the response's gift list and false its packet list; it is read while parsing.
     */
    private boolean showGift;

    public DaiFaGifPacketListView(Context context) {
        this(context, null);
    }

    public DaiFaGifPacketListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The whole list comes from one response, so there is no load-more.
        setCanLoadMore(false);
    }

    @Override
    protected RecyclerViewBaseAdapter<GiftAndPacketBean.Goods, ?> createAdapter() {

        RecyclerViewBaseAdapter<GiftAndPacketBean.Goods, SimpleViewHolder> adapter = new RecyclerViewBaseAdapter<GiftAndPacketBean.Goods, SimpleViewHolder>() {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View itemView = View.inflate(parent.getContext(), R.layout.item_daifa_gift_packet, null);
                // Explicit MATCH_PARENT/WRAP_CONTENT params are set because inflating with a null
                // parent leaves the row without layout params.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new SimpleViewHolder(itemView);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, final GiftAndPacketBean.Goods item, final int position) {
                TextView title = ViewUtil.findView(holder.itemView, R.id.title);
                TextView textView = ViewUtil.findView(holder.itemView, R.id.text);
                final CountView countView = ViewUtil.findView(holder.itemView, R.id.count_view);
                final CheckedTextView tv = ViewUtil.findView(holder.itemView, R.id.goods_check_box);


                // The listener is cleared before setCount so that restoring a recycled row's count
                // cannot fire the previous row's listener and overwrite that item's number.
                countView.setOnCountChangedListener(null);
                countView.setCount(item.number);
                title.setText(item.goods_name);
                textView.setText("￥" + item.goods_price);
                // Checked state comes from the selection map rather than the row, so it survives
                // recycling and reloads that return the same ids.
                tv.setChecked(selectedGoods.containsKey(item.goods_id));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckedTextView ctv = (CheckedTextView) view;
                        // Toggles map membership and the box together; the stored entry is the
                        // adapter's row object.
                        if (selectedGoods.containsKey(item.goods_id)) {
                            selectedGoods.remove(item.goods_id);
                        } else {
                            selectedGoods.put(item.goods_id, item);
                        }
                        ctv.setChecked(!ctv.isChecked());
                    }
                });
                countView.setOnCountChangedListener(new CountView.OnCountChangedListener() {
                    @Override
                    public void onCountChanged(int count) {
                        // Updates the item at the bound position, then copies the count into its
                        // selected entry if there is one. For example, raising a checked item from
                        // 1 to 3 makes getSelectedData report 3. The selected entry can be a
                        // different object when it came from setSelectedData.
                        GiftAndPacketBean.Goods goods = getItem(position);
                        goods.number = count;
                        GiftAndPacketBean.Goods selected = selectedGoods.get(goods.goods_id);
                        if (selected != null) selected.number = count;
                    }
                });
            }
        };

        return adapter;
    }

    public void setShowGift(boolean showGift) {
        this.showGift = showGift;
        reload();
    }

    @Override
    protected Object parseData(DataMiner dataMiner) {
        return parseGoods(dataMiner);
    }

    /**
     * Returns null when the response data, or the chosen gift or packet part, is missing.
     */
    protected ArrayList<GiftAndPacketBean.Goods> parseGoods(DataMiner dataMiner) {
        DaiFaMiners.GiftAndPacketEntity goodsEntity = (DaiFaMiners.GiftAndPacketEntity) dataMiner.getData();

        GiftAndPacketBean responseData = goodsEntity.getResponseData();

        if (responseData != null) {
            if (showGift) {
                if (responseData.gift != null)
                    return responseData.gift.goods_list;
            } else {
                if (responseData.packet != null)
                    return responseData.packet.goods_list;
            }
        }
        return null;
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver observer) {
        DaiFaMiners daiFaMiners = ZData.getMinerFactory(DaiFaMiners.class);
        DataMiner dataMiner;
        // The same request serves gifts and packets; only parseGoods differs by showGift.
        dataMiner = daiFaMiners.fetchGiftAndPackets("d_goods_add", observer);
        return dataMiner;
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver observer) {
        return null;
    }

    /**
     * Does nothing while no data is loaded, leaving the selection as it is; otherwise clears the
     * selection and sets every loaded item's number back to 1 before rebinding.
     */
    public void resetSelection() {
        if (adapter == null || ListUtil.isEmpty(adapter.getData())) return;
        selectedGoods.clear();

        for (GiftAndPacketBean.Goods goods : adapter.getData()) {
            goods.number = 1;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the selection with the given goods by goods_id, and a null or empty list leaves
     * nothing selected. The map holds the passed objects, so later count changes update them too.
     */
    public void setSelectedData(ArrayList<GiftAndPacketBean.Goods> goods) {
        selectedGoods.clear();
        if (ListUtil.isNotEmpty(goods)) {
            for (GiftAndPacketBean.Goods good : goods) {
                selectedGoods.put(good.goods_id, good);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call from the map's values, in HashMap iteration order rather than
     * the order on screen.
     */
    public ArrayList<GiftAndPacketBean.Goods> getSelectedData() {
        ArrayList<GiftAndPacketBean.Goods> goodsArrayList = new ArrayList<>();

        for (String id : selectedGoods.keySet()) {
            goodsArrayList.add(selectedGoods.get(id));
        }

        return goodsArrayList;
    }
}
