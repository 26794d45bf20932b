/*
 * Lists saved receiving addresses from DaiFaMiners.fetchReceiveAddress in one unpaged refresh, and
 * lets the user pick one or filter them locally. parseAddresses keeps the whole response entity so
 * search can filter its address list without a new request. Filtered results replace the adapter's
 * data on the main thread. Tapping a row converts it to an AddressBean, posts a
 * DaiFaUpdateAddressEvent through EventBus and finishes the hosting activity, which must be a
 * BaseActivity.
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
import com.pririvel.textile.shoppingmall.model.daifa.ReceiveAddressBean;
import com.pririvel.textile.shoppingmall.model.daifa.ReceiveAddressEntity;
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

public class DaiFaReceiveListView extends PTRListDataView<ReceiveAddressBean> {
    /**
     * Last parsed response; search filters its address list, so it has nothing to filter until a
     * refresh has parsed one.
     */
    private ReceiveAddressEntity entity;

    public DaiFaReceiveListView(Context context) {
        this(context, null);
    }

    public DaiFaReceiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load-more is off and pull-to-refresh on, because the whole address list comes in one
        // response.
        setCanLoadMore(false);
        setRefreshEnable(true);
    }

    @Override
    protected RecyclerViewBaseAdapter<ReceiveAddressBean, ?> createAdapter() {

        RecyclerViewBaseAdapter<ReceiveAddressBean, SimpleViewHolder> addressAdapter = new RecyclerViewBaseAdapter<ReceiveAddressBean, SimpleViewHolder>() {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View itemView = View.inflate(parent.getContext(), R.layout.daifa_item_address, null);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

                return new SimpleViewHolder(itemView);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, ReceiveAddressBean item, int position) {
                TextView tvNameOne = ViewUtil.findView(holder.itemView, R.id.tv_name_one);
                TextView tvName = ViewUtil.findView(holder.itemView, R.id.tv_name);
                TextView tvPhone = ViewUtil.findView(holder.itemView, R.id.tv_phone);
                TextView tvAddress = ViewUtil.findView(holder.itemView, R.id.tv_address);

                // The leading badge shows the first character of the name, or nothing for a blank
                // name.
                if (StringUtil.isNotBlank(item.getTrue_name())){
                    tvNameOne.setText(""+item.getTrue_name().charAt(0));
                }else{
                    tvNameOne.setText("");
                }

                tvName.setText(item.getTrue_name());
                tvPhone.setText(item.getMob_phone());
                // Area info and street address are joined by a space.
                tvAddress.setText(item.getArea_info() + " " + item.getAddress());
            }
        };

        addressAdapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<ReceiveAddressBean>() {
            @Override
            public void onItemClick(View view, ReceiveAddressBean data, int position) {
                // City and area carry only their ids, with empty names, while the whole area_info
                // string goes into the province name.
                AddressBean addressBean = new AddressBean();
                addressBean.setName(data.getTrue_name());
                addressBean.setPhone(data.getMob_phone());
                addressBean.setProvinceId(data.getProvince_id());
                addressBean.setProvinceName(data.getArea_info());
                addressBean.setCityId(data.getCity_id());
                addressBean.setCityName("");
                addressBean.setAreaId(data.getArea_id());
                addressBean.setAreaName("");
                addressBean.addressdetail = data.getAddress();

                // Subscribers receive the event with its false flag and the address before the
                // activity closes; the cast requires the view to live in a BaseActivity context.
                EventBus.getDefault().post(new DaiFaUpdateAddressEvent(false, addressBean));
                ((BaseActivity)getContext()).finish();
            }
        });

        return addressAdapter;
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver observer) {
        DaiFaMiners daiFaMiners = ZData.getMinerFactory(DaiFaMiners.class);
        return daiFaMiners.fetchReceiveAddress("address_list", observer);
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver observer) {
        return null;
    }

    @Override
    protected Object parseData(DataMiner dataMiner) {
        return parseAddresses(dataMiner);
    }

    protected ArrayList<ReceiveAddressBean> parseAddresses(DataMiner dataMiner) {
        DaiFaMiners.ReceiveEntity entityWrapper = (DaiFaMiners.ReceiveEntity) dataMiner.getData();
        // Stored even when null, in which case search shows the no-data toast.
        entity = entityWrapper.getResponseData();
        return entity != null ? entity.getAddress_list() : null;
    }

    /**
     * Filters the last loaded list in memory and never sends a new request. With no data it shows
     * a toast; otherwise the matches replace the displayed rows, so the full list returns only
     * with a blank keyword or a refresh. Both UI changes are posted through
     * TaskUtil.runOnMainThread.
     */
    public void search(String keyWord) {
        if (entity == null || ListUtil.isEmpty(entity.getAddress_list())) {
            TaskUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showAsync(getContext(), "服务器暂无地址信息可供查询");
                }
            });
        } else {
            final ArrayList<ReceiveAddressBean> matches = filterAddresses(entity.getAddress_list(), keyWord);

            TaskUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    adapter.replaceData(matches);
                }
            });
        }
    }

    /**
     * Always returns a new list, never source itself. A blank keyword copies every entry;
     * otherwise it keeps entries whose contains(keyword) is true, so three addresses with one
     * match give a one-element list. A null or empty source gives an empty list.
     */
    private ArrayList<ReceiveAddressBean> filterAddresses(ArrayList<ReceiveAddressBean> source, String keyword) {
        ArrayList<ReceiveAddressBean> filteredData = new ArrayList<>();

        if (ListUtil.isNotEmpty(source)) {
            if (StringUtil.isBlank(keyword)) {
                //返回全部
                filteredData.addAll(source);
            } else {
                for (ReceiveAddressBean receiveAddressBean : source) {
                    if (receiveAddressBean.contains(keyword)) {
                        filteredData.add(receiveAddressBean);
                    }
                }
            }
        }

        return filteredData;
    }


}
