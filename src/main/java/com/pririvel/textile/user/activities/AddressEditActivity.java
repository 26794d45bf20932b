/*
 * Lets the user create a delivery address or edit an existing one. With a non-blank address id it
 * loads the stored address and fills the form. A CityDialog supplies the province, city and
 * district, whose ids and label go into the save request. Saving checks the fields in a fixed
 * order and sends them through AddressMiners.editAddress. On success it posts AddressChangedEvent
 * so that lists can refresh, then finishes. Back presses are intercepted with a confirmation
 * dialog.
 */
package com.pririvel.textile.user.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.event.AddressChangedEvent;
import com.pririvel.textile.user.model.address.Address;
import com.pririvel.textile.user.model.address.AreaEntity;
import com.pririvel.textile.user.service.AddressMiners;
import com.pririvel.textile.user.view.address.CityDialog;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.LoadingDialog;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.activity.TitleBarActivity;
import com.jalrator.textile.common.ui.EditTextWithDelete;
import com.jalrator.textile.common.ui.dialog.ZAlertDialog;

import org.greenrobot.eventbus.EventBus;

public class AddressEditActivity extends TitleBarActivity {
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_name)
    EditTextWithDelete etName;
    @BindView(R.id.cb_address_default)
    CheckBox cbAddressDefault;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_phone)
    EditTextWithDelete etPhone;
    /**
     * Blank means a new address. It also decides the title and whether address_id is sent.
     */
    private String addressId;
    private CityDialog cityDialog;
    /**
     * Filled either by the area dialog or, for city and district only, by showAddress. saveAddress
     * reads only the ids of city and district.
     */
    private AreaEntity province, city, district;

    /**
     * Passing an empty or null id opens the screen in add mode.
     */
    public static Intent createIntent(Context context, String addressId) {
        Intent intent = new Intent(context, AddressEditActivity.class);
        intent.putExtra("addressId", addressId);
        return intent;
    }

    @Override
    protected void parseIntent(Intent intent) {
        addressId = intent.getStringExtra("addressId");
    }

    @Override
    protected void restoreState2(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState2(Bundle outState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        ButterKnife.bind(this);
        // The title uses the same blank test as loadAddress and saveAddress, so all three agree on
        // add versus edit mode.
        if (StringUtil.isNotBlank(addressId)) {
            setTitle(getString(R.string.activity_title_edit_address));
        } else {
            setTitle(getString(R.string.activity_title_add_address));
        }

        loadAddress();
        cityDialog = new CityDialog(this);
        cityDialog.setCallback(new CityDialog.Callback() {
            @Override
            public void onAreaSelected(AreaEntity province, AreaEntity city, AreaEntity district) {
                AddressEditActivity.this.province = province;
                AddressEditActivity.this.city = city;
                AddressEditActivity.this.district = district;
                // The chosen areas are kept for their ids in saveAddress. The label shown here
                // is also sent as area_info.
                tvCity.setText(province.name + " " + city.name + " " + district.name);
            }
        });
        // The area list is requested at start, ahead of the first tap on the city field.
        cityDialog.loadAreaList();
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityDialog.show();
            }
        });
    }

    /**
     * Does nothing in add mode. In edit mode it shows the loading dialog, fetches the address
     * detail and fills the form on the main thread. On failure it only dismisses the dialog and
     * leaves the form empty.
     */
    private void loadAddress() {
        if (!StringUtil.isBlank(addressId)) {
            LoadingDialog.show(this);
            ZData.getMinerFactory(AddressMiners.class).getAddressDetail(addressId, new DataMiner.DataMinerObserver() {
                @Override
                public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {

                    // Data callbacks hand their UI work to the main thread, because that work
                    // touches the loading dialog and views.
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
                            AddressMiners.AddressDetailEntity entity = ((AddressMiners.AddressDetailEntity) dataMiner.getData());
                            Address address = entity.getResponseData();
                            showAddress(address);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Province is not restored here. The city label comes straight from the stored area_info text,
     * and city and district get only their ids, so saveAddress can send them unchanged if the user
     * never opens the dialog.
     */
    private void showAddress(Address address) {
        etName.setText(address.getTrue_name());
        etPhone.setText(address.getMob_phone());
        tvCity.setText(address.getArea_info());
        if (city == null) city = new AreaEntity();
        city.id = address.getCity_id();
        if (district == null) district = new AreaEntity();
        district.id = address.getArea_id();
        etAddress.setText(address.getAddress());
        cbAddressDefault.setChecked(address.isDefaultAddress());
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        saveAddress();
    }

    /**
     * Builds the request only when a city and a district exist and the city label is non-empty;
     * otherwise it shows the city-missing toast. Checks run in the order name, phone, city id,
     * district id, detail address. The first failure shows its toast and stops, so an empty name
     * and phone report only the name.
     */
    public void saveAddress() {
        ArrayMap<String, String> params = new ArrayMap<>();
        if (city != null && district != null && !StringUtil.isEmpty(tvCity.getText().toString())) {
            // Only the name is trimmed, so a name made of spaces counts as empty, while phone and
            // address are checked as typed.
            String name = etName.getText().toString().trim();
            String phone = etPhone.getText().toString();
            String address = etAddress.getText().toString();
            String area_id = district.id;
            String city_id = city.id;
            // address_id is sent only in edit mode; editAddress is used both for adding and for
            // updating.
            if (StringUtil.isNotBlank(addressId)) {
                params.put("address_id", addressId);
            }

            if (StringUtil.isEmpty(name)) {
                ToastUtil.showAsync(this, "收件人不能为空");
            } else if (StringUtil.isEmpty(phone)) {
                ToastUtil.showAsync(this, "联系方式不能为空");
            } else if (StringUtil.isEmpty(city_id)) {
                ToastUtil.showAsync(this, "城市信息不能为空");
            } else if (StringUtil.isEmpty(area_id)) {
                ToastUtil.showAsync(this, "区域信息不能为空");
            } else if (StringUtil.isEmpty(address)) {
                ToastUtil.showAsync(this, "详细地址不能为空");
            } else {
                params.put("true_name", name);
                params.put("city_id", city_id);
                params.put("area_id", area_id);
                params.put("area_info", tvCity.getText().toString());
                params.put("address", address);
                params.put("mob_phone", phone);
                // The default flag is sent as "1" or "0".
                params.put("is_default", cbAddressDefault.isChecked() ? "1" : "0");
                // The loading dialog stays up until one of the callbacks dismisses it on the main
                // thread.
                LoadingDialog.show(this);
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
                                // On success the event is posted before finish, so the address
                                // list can reload while this screen closes.
                                LoadingDialog.dismiss();
                                ToastUtil.showAsync(AddressEditActivity.this, "保存成功");
                                EventBus.getDefault().post(new AddressChangedEvent());
                                finish();
                            }
                        });
                    }
                }).start();
            }
        } else {
            // Reached when no area was chosen or loaded, for example in add mode before the city
            // dialog is used.
            ToastUtil.showAsync(this, "城市信息不能为空");
        }
    }

    /**
     * Shows the confirm dialog and returns true on every call, whether or not the form was edited.
     * Only the dialog's OK button finishes the activity.
     */
    @Override
    protected boolean shouldInterceptBackPressed() {
        ZAlertDialog.create(this).addContent("您还没有保存地址信息，确定要退出吗")
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddressEditActivity.this.finish();
                    }
                }).show();
        return true;
    }
}
