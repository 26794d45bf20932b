/*
 * Paged, pull-to-refresh list of red packets for a single tab, usable as a view pager page. A
 * refresh resets page to 1 and a load-more advances it, and both request 10 packets for the
 * current position. parsePackets records hasMore from the response, which hasMoreData later
 * returns, and it posts the total page count to an optional OnDataCallBack. Each row is a
 * RedPacketItemView that gets the same position string, so every packet on one tab uses the same
 * icon colour.
 */
package com.pririvel.textile.user.view.packet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.pririvel.textile.user.model.packet.Packet;
import com.pririvel.textile.user.service.MineMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.ui.viewpager.Page;
import com.jalrator.android.framework.util.TaskUtil;

import java.util.ArrayList;

public class RedPacketListView extends PTRListDataView implements Page {

    /**
     * Last page requested: refresh sets it to 1, and each load-more increments it before the
     * request.
     */
    private int page;
    /**
     * Stores whether the latest response reported more data; it is written in parsePackets and
     * read in hasMoreData.
     */
    private boolean hasMore;
    /**
     * 1-based tab index held as a string and sent both as the list filter and to each row. It has
     * to be set through setPosition before the first refresh.
     */
    private String position;
    private OnDataCallBack callBack;

    public RedPacketListView(Context context) {
        this(context, null);
    }

    public RedPacketListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDividerColor(Color.TRANSPARENT);
    }

    /**
     * A zero-based tab index becomes a 1-based string: tab 0 gives "1", which the rows draw with
     * the red icon.
     */
    public void setPosition(int position) {
        this.position = String.valueOf(position + 1);
    }

    public void setOnDataCallBack(OnDataCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected Object parseData(DataMiner dataMiner) {
        return parsePackets(dataMiner);
    }

    protected ArrayList<Packet> parsePackets(DataMiner dataMiner) {

        final MineMiners.RedPacketEntity data = (MineMiners.RedPacketEntity) dataMiner.getData();
        hasMore = data.hasMore();
        // The callback is posted through TaskUtil.runOnMainThread so the listener runs on the main
        // thread whichever thread the parsing happens on; data is final so the Runnable can
        // capture it.
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onPageCount(data.getPage_total());
                }
            }
        });
        // The list itself still comes from the parent's parseData; this override only pulls
        // hasMore and the page total from the entity first.
        return (ArrayList<Packet>) super.parseData(dataMiner);
    }

    @Override
    protected RecyclerViewBaseAdapter<Packet, ?> createAdapter() {
        return new RecyclerViewBaseAdapter<Packet, SimpleViewHolder>() {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new SimpleViewHolder(new RedPacketItemView(parent.getContext()));
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, Packet packet, int position) {
                ((RedPacketItemView) holder.itemView).bindPacket(packet, RedPacketListView.this.position);
            }
        };
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver observer) {
        page = 1;
        // After a refresh the request is page 1 of size 10, and the first load-more that follows
        // asks for page 2.
        return ZData.getMinerFactory(MineMiners.class).getRedPacketList(position, page, 10, observer);
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver observer) {
        // page is incremented before the request, so the value passed is always the page about to
        // be loaded.
        page++;
        return ZData.getMinerFactory(MineMiners.class).getRedPacketList(position, page, 10, observer);
    }

    @Override
    protected boolean hasMoreData(ArrayList objects) {
        // The argument is ignored; the answer comes entirely from the flag stored by the latest
        // parsePackets.
        return hasMore;
    }

    /**
     * Becoming a pager page triggers the first load, which is why position must already be set.
     */
    @Override
    public void initPage() {
        refresh();
    }

    @Override
    public void onPageShow() {

    }

    @Override
    public void onPageHide() {

    }

    public interface OnDataCallBack {
        void onPageCount(int count);
    }
}
