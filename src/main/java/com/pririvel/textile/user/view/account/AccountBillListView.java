/*
 * Shows a paged, pull-to-refresh list of bill entries fetched through AccountMiners. A refresh
 * resets the page counter to 1, and each load-more raises it by one; both request 20 rows for the
 * current type. parseBills reads the fetched entity and records whether more pages exist for
 * hasMoreData. It then hands the whole BillModel to an optional listener on the main thread and
 * returns the model's list to the base view. The adapter renders each row as an icon, the change
 * amount, a title and a subtitle.
 */
package com.pririvel.textile.user.view.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.model.account.BillModel;
import com.pririvel.textile.user.service.AccountMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ViewUtil;

import java.util.ArrayList;

public class AccountBillListView extends PTRListDataView {

    /**
     * Lets the host receive the full BillModel of each loaded page, not only the rows the list
     * shows.
     */
    public interface OnCallBack {
        void onBillLoaded(BillModel billModel);
    }

    private OnCallBack callBack;
    /**
     * Sent with every request. It stays an empty string until setType is called, and a new value
     * applies only from the next refresh or load-more.
     */
    private String type = "";
    /**
     * Page number of the most recent request, exposed through getPage.
     */
    private int page = 1;
    /**
     * Set from each parsed response and returned by hasMoreData, so the response's flag, not the
     * row count, decides whether load-more continues.
     */
    private boolean hasMore;

    public AccountBillListView(Context context) {
        super(context);
    }

    public AccountBillListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPage() {
        return page;
    }

    @Override
    protected Object parseData(DataMiner dataMiner) {
        return parseBills(dataMiner);
    }

    public void setOnCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected RecyclerViewBaseAdapter<BillModel.Bill, ?> createAdapter() {
        return new RecyclerViewBaseAdapter<BillModel.Bill, SimpleViewHolder>() {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View convertView = View.inflate(parent.getContext(), R.layout.item_bill_list, null);
                return new SimpleViewHolder(convertView);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, BillModel.Bill data, int pos) {
                ZImageView icon = (ZImageView) ViewUtil.findView(holder.itemView, R.id.iv_image);
                TextView change = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_change);
                TextView title = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_title);
                TextView subTitle = (TextView) ViewUtil.findView(holder.itemView, R.id.tv_sub_title);

                icon.setImageUri(data.getIcon());
                change.setText(data.getChange());
                title.setText(data.getTitle());
                subTitle.setText(data.getSubtitle());
            }
        };
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver observer) {
        page = 1;
        return ZData.getMinerFactory(AccountMiners.class)
                .getBillList(type, page, 20, observer);
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver observer) {
        // Incremented before the request, so the first load-more after a refresh asks for page 2.
        page++;
        return ZData.getMinerFactory(AccountMiners.class)
                .getBillList(type, page, 20, observer);
    }

    protected ArrayList<BillModel.Bill> parseBills(DataMiner billMiner) {
        // The cast expects the miner built by getBillList to carry a BillEntity.
        AccountMiners.BillEntity entity = (AccountMiners.BillEntity) billMiner.getData();
        hasMore = entity.hasMore();
        final BillModel billModel = entity.getResponseData();

        // The listener is posted to the main thread so it can update views whichever thread
        // parses; it receives the model even when that model is null.
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onBillLoaded(billModel);
                }
            }
        });

        // A null model yields a null list rather than an empty one.
        return  (billModel != null ? billModel.getList() : null);
    }

    @Override
    protected boolean hasMoreData(ArrayList dataList) {
        return hasMore;
    }

    public void setType(String type) {
        this.type = type;
    }
}
