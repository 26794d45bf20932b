/*
 * Shows one Address as a list row (name, phone, address text and a default flag) and turns its
 * three buttons into actions. bind stores the address, and every click handler reads the id from
 * that stored value. Toggling the default and deleting both send an AddressMiners request and,
 * once data arrives, post an AddressChangedEvent on the default EventBus. The row never updates
 * itself, so its checkbox changes only when bind runs again. Editing opens AddressEditActivity for
 * the same id.
 */
package com.pririvel.textile.user.view.address;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.pririvel.textile.user.activities.AddressEditActivity;
import com.pririvel.textile.user.event.AddressChangedEvent;
import com.pririvel.textile.user.model.address.Address;
import com.pririvel.textile.user.service.AddressMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.LoadingDialog;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.textile.common.ui.dialog.ZAlertDialog;

import org.greenrobot.eventbus.EventBus;

public class AddressItemView extends RelativeLayout implements Bindable<Address> {
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.ct_default_address)
    CheckedTextView ctDefaultAddress;

    /**
     * Set only by bind. The click handlers and the delete confirmation read it when they run, not
     * when they are created.
     */
    private Address address;

    public AddressItemView(Context context) {
        this(context, null);
    }

    public AddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children to this view. That has to
        // happen before ButterKnife.bind, because the generated binding looks the ids up in this
        // tree and throws if a required one is missing.
        inflate(context, com.pririvel.textile.user.R.layout.item_address_view, this);
        ButterKnife.bind(this);
    }

    /**
     * All three controls share one handler and are told apart by view id. The address used is
     * whatever bind last stored, so these clicks assume a row has been bound first.
     */
    @OnClick({R.id.ct_default_address, R.id.tv_edit_address, R.id.tv_del_address})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.pririvel.textile.user.R.id.ct_default_address) {
            // The request asks for the opposite of what the box shows: a checked box sends
            // is_default "0" and an unchecked one sends "1".
            setDefaultAddress(!ctDefaultAddress.isChecked(), address.getAddress_id());
        } else if (id == com.pririvel.textile.user.R.id.tv_del_address) {
            // Deletion is sent only from the confirmation dialog's OK listener; closing the dialog
            // any other way sends nothing.
            ZAlertDialog.create(getContext()).addContent("您确定要删除该收货吗").setOkListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAddress(address.getAddress_id());
                }
            }).show();
        } else if (id == com.pririvel.textile.user.R.id.tv_edit_address) {
            getContext().startActivity(AddressEditActivity.createIntent(getContext(), address.getAddress_id()));
        }
    }

    @Override
    public void bind(Address data) {
        this.address = data;
        tvName.setText(this.address.getTrue_name());
        tvPhone.setText(address.getMob_phone());
        tvAddress.setText(address.getAddress());
        ctDefaultAddress.setChecked(address.isDefaultAddress());
    }

    /**
     * Sends address_id and is_default as string parameters to AddressMiners.editAddress. With
     * isDefault true and addressId "7", the map is {address_id=7, is_default=1}.
     */
    public void setDefaultAddress(boolean isDefault, String addressId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("address_id", addressId);
        params.put("is_default", isDefault ? "1" : "0");
        // The loading dialog shown here is dismissed in both the failure and the success callback,
        // each handed to TaskUtil.runOnMainThread.
        LoadingDialog.show(getContext());
        ZData.getMinerFactory(AddressMiners.class).editAddress(params, new DataMiner.DataMinerObserver() {
            @Override
            public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss();
                    }
                });
                return false;
            }

            @Override
            public void onDataArrived(DataMiner dataMiner) {
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss();
                        EventBus.getDefault().post(new AddressChangedEvent());
                    }
                });
            }
        }).start();
    }

    /**
     * Deletes by id through AddressMiners.deleteAddress. On arrival it posts the same
     * AddressChangedEvent as setDefaultAddress, and this row removes nothing on its own.
     */
    public void deleteAddress(String addressId) {
        ZData.getMinerFactory(AddressMiners.class).deleteAddress(addressId, new DataMiner.DataMinerObserver() {
            @Override
            public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss();
                    }
                });
                return false;
            }

            @Override
            public void onDataArrived(DataMiner dataMiner) {
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss();
                        EventBus.getDefault().post(new AddressChangedEvent());
                    }
                });
            }
        }).start();
    }
}
