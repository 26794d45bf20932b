/*
 * Lists mall consultations, each a question with an optional reply, in a pull-to-refresh list
 * fetched through MallConsultMiners.fetchConsultList in pages of twenty. Refresh resets page to 1,
 * and each load-more increments it before building its miner. parseConsults stores the entity's
 * hasMore flag while the base class parses the list, and hasMoreData returns that stored flag.
 */
package com.pririvel.textile.shoppingmall.view.consult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.counsult.MallConsult;
import com.pririvel.textile.shoppingmall.service.MallConsultMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;

import java.util.ArrayList;

public class MallConsultListView extends PTRListDataView<MallConsult> {
    private int page = 1;
    /**
     * Starts false, so no further page is reported until one has been parsed.
     */
    private boolean hasMore = false;

    public MallConsultListView(Context context) {
        this(context, null);
    }

    public MallConsultListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerViewBaseAdapter<MallConsult, ?> createAdapter() {
        return new RecyclerViewBaseAdapter<MallConsult, SimpleViewHolder>() {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View itemView = View.inflate(parent.getContext(), R.layout.item_mall_consult, null);
                return new SimpleViewHolder(itemView);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, MallConsult item, int
                    position) {
                TextView tvAsk = ViewUtil.findView(holder.itemView, R.id.tv_ask);
                TextView tvReply = ViewUtil.findView(holder.itemView, R.id.tv_replay);

                tvAsk.setText(item.getMc_content());

                // Both branches set visibility because rows are recycled; a blank reply hides the
                // view instead of leaving an empty line.
                if (StringUtil.isNotBlank(item.getMc_reply())) {
                    tvReply.setVisibility(VISIBLE);
                    tvReply.setText(item.getMc_reply());
                } else {
                    tvReply.setVisibility(GONE);
                }
            }
        };
    }

    @Override
    protected boolean hasMoreData(ArrayList<MallConsult> data) {
        return hasMore;
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver observer) {
        // Refresh always asks for the first twenty entries again.
        page = 1;
        MallConsultMiners mallConsultMiners = ZData.getMinerFactory(MallConsultMiners.class);
        return mallConsultMiners.fetchConsultList(page, 20, observer);
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver observer) {
        // Advances before the request: page 1 becomes 2 on the first load-more after a refresh.
        page++;
        MallConsultMiners mallConsultMiners = ZData.getMinerFactory(MallConsultMiners.class);
        return mallConsultMiners.fetchConsultList(page, 20, observer);
    }

    @Override
    protected Object parseData(DataMiner dataMiner) {
        return parseConsults(dataMiner);
    }

    /**
     * The cast expects the miner's data to be a MallConsultListEntity, as built for
     * fetchConsultList.
     */
    protected ArrayList<MallConsult> parseConsults(DataMiner dataMiner) {
        MallConsultMiners.MallConsultListEntity mallConsultListEntity = (MallConsultMiners
                .MallConsultListEntity) dataMiner.getData();
        hasMore = mallConsultListEntity.hasMore();
        return (ArrayList<MallConsult>) super.parseData(dataMiner);
    }
}
