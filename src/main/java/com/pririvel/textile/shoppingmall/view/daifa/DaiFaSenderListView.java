/*
 * Shows saved sender addresses in a pull-to-refresh list that loads once, with load-more turned
 * off. parseData keeps the whole response in entity, and search filters that stored list instead
 * of asking the server, so search only finds anything after a refresh has loaded data. A tap turns
 * the chosen SenderAddressBean into an AddressBean, posts it on the default EventBus and finishes
 * the hosting activity.
 */
package com.pririvel.textile.shoppingmall.view.daifa;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.events.DaiFaUpdateAddressEvent;
import com.pririvel.textile.shoppingmall.model.daifa.AddressBean;
import com.pririvel.textile.shoppingmall.model.daifa.SenderAddressBean;
import com.pririvel.textile.shoppingmall.model.daifa.SenderAddressEntity;
import com.pririvel.textile.shoppingmall.service.DaiFaMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.activity.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Single-page list of saved sender addresses, the sender side of DaiFaReceiveListView: tapping one
 * posts it as the sender and closes the activity; search filters the loaded list locally.
 */
public class DaiFaSenderListView extends PTRListDataView<SenderAddressBean> {
    /**
     * The last refresh response. It is null before the first load or when the response carried no
     * data, and search reports both cases with a toast.
     */
    private SenderAddressEntity entity;

    public DaiFaSenderListView(Context context) {
        this(context, null);
    }

    public DaiFaSenderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Matches createLoadMoreMiner returning null: the list loads only through refresh.
        setCanLoadMore(false);
        setRefreshEnable(true);
    }

    @Override
    protected RecyclerViewBaseAdapter<SenderAddressBean, ?> createAdapter() {
        RecyclerViewBaseAdapter<SenderAddressBean, SimpleViewHolder> addressAdapter = new RecyclerViewBaseAdapter<SenderAddressBean, SimpleViewHolder>() {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View itemView = View.inflate(parent.getContext(), R.layout.daifa_item_address, null);
                // Set here because inflating with a null parent drops the layout root's own
                // params; without this, rows would not fill the width.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new SimpleViewHolder(itemView);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, SenderAddressBean item, int position) {
                TextView tvNameOne = ViewUtil.findView(holder.itemView, R.id.tv_name_one);
                TextView tvName = ViewUtil.findView(holder.itemView, R.id.tv_name);
                TextView tvPhone = ViewUtil.findView(holder.itemView, R.id.tv_phone);
                TextView tvAddress = ViewUtil.findView(holder.itemView, R.id.tv_address);

                // Shows the first character of the name, so "Abc" gives "A"; the blank check keeps
                // charAt from running on an empty name.
                tvNameOne.setText(StringUtil.isNotBlank(item.getSender_name()) ? "" + item.getSender_name().charAt(0) : "");
                tvName.setText(item.getSender_name());
                tvPhone.setText(item.getSender_mobile());
                tvAddress.setText(item.getSender_address());
            }
        };

        addressAdapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<SenderAddressBean>() {
            @Override
            public void onItemClick(View view, SenderAddressBean data, int position) {
                AddressBean addressBean = new AddressBean();
                addressBean.setName(data.getSender_name());
                addressBean.setPhone(data.getSender_mobile());
                // addressdetail is a public field set directly, while the name and phone go
                // through setters.
                addressBean.addressdetail = data.getSender_address();

                // The event is posted before the activity finishes. The cast below needs a
                // BaseActivity context, or it throws ClassCastException.
                EventBus.getDefault().post(new DaiFaUpdateAddressEvent(true, addressBean));
                ((BaseActivity) getContext()).finish();
            }
        });
        return addressAdapter;
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver observer) {
        // The response is read back in parseData as DaiFaMiners.SenderEntity.
        return ZData.getMinerFactory(DaiFaMiners.class).fetchSenderAddress("sender_list", observer);
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver observer) {
        return null;
    }

    @Override
    protected Object parseData(DataMiner dataMiner) {
        // The cast assumes the refresh miner's data is a SenderEntity; storing the entity here is
        // what gives search its data.
        entity = ((DaiFaMiners.SenderEntity) dataMiner.getData()).getResponseData();
        // Returns the list to display, or null when the response had no entity.
        return entity != null ? entity.getSender_list() : null;
    }

    public void search(String keyWord) {
        // A null entity or an empty list shows a toast and leaves the displayed list unchanged.
        if (entity == null || ListUtil.isEmpty(entity.getSender_list())) {
            ToastUtil.showAsync(getContext(), "服务器暂无地址信息可供查询");
            return;
        }
        final ArrayList<SenderAddressBean> matches = new ArrayList<>();
        for (SenderAddressBean bean : entity.getSender_list()) {
            // A blank keyword matches every bean and restores the full list; otherwise
            // bean.contains decides.
            if (StringUtil.isBlank(keyWord) || bean.contains(keyWord)) {
                matches.add(bean);
            }
        }
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Only the adapter's data is replaced, and entity keeps the full list, so each
                // later search starts again from all addresses.
                adapter.replaceData(matches);
            }
        });
    }
}
