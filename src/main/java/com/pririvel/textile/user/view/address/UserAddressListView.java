/*
 * A paged list of the user's addresses in which each row is an AddressItemView filled through its
 * Bindable.bind. pageIndex is shared by the two miner factories: a refresh resets it to 1, and a
 * load-more advances it before requesting, always with 20 items per page.
 */
package com.pririvel.textile.user.view.address;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.model.address.Address;
import com.pririvel.textile.user.service.AddressMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;

public class UserAddressListView extends PTRListDataView<Address> {
    private int pageIndex;

    public UserAddressListView(Context context) {
        this(context, null);
    }

    public UserAddressListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDividerColor(Color.TRANSPARENT);
    }

    @Override
    protected RecyclerViewBaseAdapter<Address, ?> createAdapter() {
        return new RecyclerViewBaseAdapter<Address, SimpleViewHolder>() {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
                // Every view type gets the same AddressItemView, which is why the binder can cast
                // itemView to Bindable without checking.
                return new SimpleViewHolder(new AddressItemView(viewGroup.getContext()));
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder section, Address data, int position) {
                ((Bindable) section.itemView).bind(data);
            }
        }.setItemBackgroundRes(R.drawable.ui_transparent_bg_selector).setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<Address>() {
            // Row taps do nothing. Editing, deleting and default changes come from the buttons
            // inside AddressItemView.
            @Override
            public void onItemClick(View view, Address data, int position) {
            }
        });
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver observer) {
        pageIndex = 1;
        return ZData.getMinerFactory(AddressMiners.class).getAddressList(pageIndex, 20, observer);
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver observer) {
        // For example, a refresh asks for page 1, the next two load-mores ask for pages 2 and 3,
        // and another refresh starts again at 1.
        pageIndex++;
        return ZData.getMinerFactory(AddressMiners.class).getAddressList(pageIndex, 20, observer);
    }
}
