/*
 * Shows a paged, pull-to-refresh list of recharge records fetched through
 * AccountMiners.getRechargeList, 20 per page for the current type. A refresh sets the page back to
 * 1, and load-more raises it by one before requesting. parseRecharges unpacks the response entity
 * and stores its has-more flag for hasMoreData. It then posts the whole RechargeModel to an
 * optional listener on the main thread and returns the detail list. The adapter renders that list
 * as the amount, a labelled serial number and the time each record was added.
 */
package com.pririvel.textile.user.view.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.model.account.RechargeModel;
import com.pririvel.textile.user.service.AccountMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ViewUtil;

import java.util.ArrayList;

public class AccountRechargeListView extends PTRListDataView {

    public interface OnCallBack {
        void onRechargeLoaded(RechargeModel rechargeModel);
    }

    /**
     * Optional; when unset, parsed models reach only the list.
     */
    private AccountRechargeListView.OnCallBack callBack;
    /**
     * Sent with each request. It is empty until setType is called, and a change applies from the
     * next refresh or load-more.
     */
    private String type = "";
    private int page = 1;
    private boolean hasMore;

    public AccountRechargeListView(Context context) {
        super(context);
    }

    public AccountRechargeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object parseData(DataMiner dataMiner) {
        return parseRecharges(dataMiner);
    }

    public void setOnCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected RecyclerViewBaseAdapter<RechargeModel.Recharge, ?> createAdapter() {
        return new RecyclerViewBaseAdapter<RechargeModel.Recharge, SimpleViewHolder>() {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View convertView = View.inflate(parent.getContext(), R.layout.item_recharge_list, null);
                return new SimpleViewHolder(convertView);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, RechargeModel.Recharge data, int pos) {
                TextView change = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_change);
                TextView title = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_title);
                TextView subTitle = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_sub_title);
                change.setText(data.getPdr_amount());
                // The serial number is shown after a fixed label.
                title.setText("充值编号：" + data.getPdr_sn());
                subTitle.setText(data.getPdr_add_time());
            }
        };
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver observer) {
        page = 1;
        return ZData.getMinerFactory(AccountMiners.class)
                .getRechargeList(type, page, 20, observer);
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver observer) {
        // Raised before building the request, so the first load-more after a refresh fetches page
        // 2.
        page++;
        return ZData.getMinerFactory(AccountMiners.class)
                .getRechargeList(type, page, 20, observer);
    }

    protected ArrayList<RechargeModel.Recharge> parseRecharges(DataMiner rechargeMiner) {
        // Assumes the miner from getRechargeList carries a RechargeEntity.
        AccountMiners.RechargeEntity entity = (AccountMiners.RechargeEntity) rechargeMiner.getData();
        // Saved here because hasMoreData ignores the list it is given and returns this flag.
        hasMore = entity.hasMore();
        final RechargeModel rechargeModel = entity.getResponseData();

        // Posted to the main thread so the listener can touch views; it fires for every parsed
        // page, including one whose model is null.
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onRechargeLoaded(rechargeModel);
                }
            }
        });

        // A null model gives a null list, not an empty one.
        return  (rechargeModel != null ? rechargeModel.getDetails() : null);
    }

    @Override
    protected boolean hasMoreData(ArrayList dataList) {
        return hasMore;
    }

    public void setType(String type) {
        this.type = type;
    }
}
