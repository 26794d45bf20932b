/*
 * Lets the user edit a sender or recipient address for dai-fa. The form is filled from an address
 * passed in the intent, and it can later be overwritten by a smart-match search on free text.
 * Province, city and area come from a CityDialog and are kept as three entity fields. The confirm
 * button in the title bar runs saveAddress. It builds a new AddressBean from the form, validates
 * it, posts a DaiFaUpdateAddressEvent tagged with the sender flag, and closes the screen.
 * Recipients need more fields to pass than senders do.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.events.DaiFaUpdateAddressEvent;
import com.pririvel.textile.shoppingmall.model.daifa.AddressBean;
import com.pririvel.textile.shoppingmall.service.DaiFaMiners;
import com.pririvel.textile.user.model.address.AreaEntity;
import com.pririvel.textile.user.view.address.CityDialog;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.activity.TitleBarActivity;
import com.jalrator.textile.common.activity.titlebar.TitleBarMenu;
import com.jalrator.textile.common.activity.titlebar.TitleBarMenuItem;

import org.greenrobot.eventbus.EventBus;

/**
 * des 地址编辑界面 发件人/收件人
 */

public class DaiFaAddressEditActivity extends TitleBarActivity {
    @BindView(R.id.matching_edit)
    EditText matchingEdit;
    @BindView(R.id.matching_btn)
    TextView matchingBtn;
    @BindView(R.id.name_title)
    TextView nameTitle;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.area_info)
    TextView areaInfo;
    @BindView(R.id.address_info)
    EditText addressInfo;
    @BindView(R.id.tip)
    TextView tip;
    /**
     * Set by the area dialog or by fillAddress, and copied into the address that saveAddress saves.
     */
    private AddressBean.AddressEntity province;
    /**
     * Holds the city id and name from the same source as province.
     */
    private AddressBean.AddressEntity city;
    /**
     * Holds the district id and name, the third level below province and city.
     */
    private AddressBean.AddressEntity area;
    /**
     * Read from the IsSender extra. It selects the title, the name label and hint, and the tip's
     * visibility. It also decides whether saveAddress requires area and detail fields.
     */
    private boolean isSender = false;
    /**
     * Built once in initViews and reused on every tap of the area row.
     */
    private CityDialog cityDialog;
    /**
     * The address passed under the AddreaData extra. It is null when createIntent received null,
     * and then fillAddress leaves the form blank.
     */
    AddressBean addressBean;

    /**
     * The extra keys written here, "IsSender" and "AddreaData", must match the ones parseIntent
     * reads.
     */
    public static Intent createIntent(Context context, boolean isSender, AddressBean address) {
        Intent intent = new Intent(context, DaiFaAddressEditActivity.class);
        intent.putExtra("IsSender", isSender);
        if (address != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("AddreaData", address);
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    protected void parseIntent(Intent intent) {
        isSender = intent.getBooleanExtra("IsSender", false);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The cast assumes the caller stored an AddressBean under this key, as createIntent
            // does.
            addressBean = (AddressBean) bundle.getSerializable("AddreaData");
        }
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
        setContentView(com.pririvel.textile.shoppingmall.R.layout.activity_daifa_address_edit);
        // Binding must come first, because initViews and fillAddress write to the bound
        // views.
        ButterKnife.bind(this);
        initViews();
        fillAddress(addressBean);
    }

    private void initViews() {
        //设置文字
        if (isSender) {
            setTitle(getString(com.pririvel.textile.shoppingmall.R.string.text_address_title,
                    getString(com.pririvel.textile.shoppingmall.R.string.text_address_sender)));
            nameTitle.setText(getString(com.pririvel.textile.shoppingmall.R.string.text_address_sender));
            nameEdit.setHint(getString(com.pririvel.textile.shoppingmall.R.string.text_address_sender_tip));
            tip.setVisibility(View.VISIBLE);
        } else {
            setTitle(getString(com.pririvel.textile.shoppingmall.R.string.text_address_title,
                    getString(com.pririvel.textile.shoppingmall.R.string.text_address_recipients)));
            nameTitle.setText(getString(com.pririvel.textile.shoppingmall.R.string.text_address_recipients));
            nameEdit.setHint(getString(com.pririvel.textile.shoppingmall.R.string.text_address_recipients_tip));
        }

        //地址选择
        cityDialog = new CityDialog(this);
        cityDialog.setCallback(new CityDialog.Callback() {
            @Override
            public void onAreaSelected(AreaEntity parent, AreaEntity child, AreaEntity three) {
                // Each pick replaces all three entities with new objects holding id and name. The
                // row shows the three names joined by spaces, for example "P C A".
                province = new AddressBean.AddressEntity();
                province.id = parent.id;
                province.name = parent.name;

                city = new AddressBean.AddressEntity();
                city.id = child.id;
                city.name = child.name;
                area = new AddressBean.AddressEntity();
                area.id = three.id;
                area.name = three.name;
                areaInfo.setText(parent.name + " " + child.name + " " + three.name);
            }
        });
        areaInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //初始化城市
                if (province != null) {
                    // The dialog's start position uses the province id as parent, and the area id
                    // as child if present, otherwise the city id. For example, province 1, city 2
                    // and area 3 give setInitArea("1", "3", ""). A blank province id leaves both
                    // values empty.
                    String parent = "";
                    String child = "";
                    if (StringUtil.isNotBlank(province.id)) {
                        parent = province.id;
                        if (city != null && StringUtil.isNotBlank(city.id)) {
                            child = city.id;
                            if (area != null && StringUtil.isNotBlank(area.id)) {
                                child = area.id;
                            }
                        }
                    }
                    cityDialog.setInitArea(parent, child, "");
                }
                // The dialog opens even when nothing has been chosen yet, and then no start area
                // is set.
                cityDialog.show();
            }
        });
        matchingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = matchingEdit.getText().toString();
                // Blank input sends no request.
                if (StringUtil.isNotBlank(string)) {
                    searchAddress(string);
                }
            }
        });
        //加载省市地址数据
        cityDialog.loadAreaList();
    }

    /***
     * 智能匹配 搜索
     */
    private void searchAddress(String address) {
        // Sends the typed text with the fixed value "addressresult" and starts the request right
        // away.
        ZData.getMinerFactory(DaiFaMiners.class).submitReceiverInfo(address, "addressresult", new DataMiner.DataMinerObserver() {
            @Override
            public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
                // A failure is not reported here; the form stays as it was.
                return false;
            }

            @Override
            public void onDataArrived(DataMiner dataMiner) {
                final DaiFaMiners.MarchingEntity entity = (DaiFaMiners.MarchingEntity) dataMiner.getData();
                // fillAddress writes to views, so the result is applied on the main thread.
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null response leaves the form unchanged, because fillAddress ignores
                        // null.
                        fillAddress(entity.getResponseData());
                    }
                });
            }
        }).start();
    }

    private void fillAddress(AddressBean address) {
        if (address != null) {
            // The entities are rebuilt from the bean's ids and names. They replace any earlier
            // dialog choice, even when those values are blank.
            province = new AddressBean.AddressEntity();
            province.id = address.getProvinceId();
            province.name = address.getProvinceName();
            city = new AddressBean.AddressEntity();
            city.id = address.getCityId();
            city.name = address.getCityName();
            area = new AddressBean.AddressEntity();
            area.id = address.getAreaId();
            area.name = address.getAreaName();

            nameEdit.setText(StringUtil.isNotBlank(address.getName()) ? address.getName() : "");
            phone.setText(StringUtil.isNotBlank(address.getPhone()) ? address.getPhone() : "");
            if (StringUtil.isNotBlank(address.getProvinceId())) {
                // Trimming before the check keeps a value made only of the joining spaces from
                // appearing when all three names are blank.
                String area = address.getProvinceName() + " " + address.getCityName() + " " + address.getAreaName();
                areaInfo.setText(StringUtil.isNotBlank(area.trim()) ? area : "");
            } else {
                areaInfo.setText("");
            }
            addressInfo.setText(StringUtil.isNotBlank(address.addressdetail) ? address.addressdetail : "");
        }
    }

    @Override
    public void onCreateMenu(TitleBarMenu menu) {
        // The one action view, a centred "确定" text sized as a title-bar button.
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(com.pririvel.textile.shoppingmall.R.color.common_orange));
        textView.setTextSize(14);
        textView.setText("确定");
        textView.setLayoutParams(createLayoutParams(getTitleBarButtonSize(), getTitleBarButtonSize()));
        menu.addActionView(textView);
    }

    @Override
    public void onTitleBarItemSelected(TitleBarMenuItem item) {
        super.onTitleBarItemSelected(item);
        // Every selected title-bar item triggers a save attempt.
        saveAddress();
    }

    private void saveAddress() {
        // A new bean is built from the current form. The province, city and area objects are
        // assigned by reference, not copied.
        AddressBean address = new AddressBean();
        address.setName(nameEdit.getText().toString());
        address.setPhone(phone.getText().toString());
        address.province = province;
        address.city = city;
        address.area = area;
        address.addressdetail = addressInfo.getText().toString();
        // The checks run in order: name, phone, phone length, then the recipient-only fields. The
        // first failure shows its toast and stops the save.
        if (StringUtil.isBlank(address.getName())) {
            ToastUtil.show(this,"请填写名称");
            return;
        }
        if (StringUtil.isBlank(address.getPhone())) {
            ToastUtil.show(this,"请填写联系方式");
            return;
        }
        // Only the length is checked. For example, a 10-character phone fails here, while any
        // 11-character entry passes.
        if (StringUtil.isNotBlank(address.getPhone()) && address.getPhone().length() != 11) {
            ToastUtil.show(this,"联系方式只能是11位的手机号码");
            return;
        }
        //收件人
        if (!isSender) {
            // Senders skip these four checks, so a sender address can be saved with no area or
            // detail.
            if (StringUtil.isBlank(address.getProvinceId())) {
                ToastUtil.show(this,"请选中省会信息");
                return;
            }
            if (StringUtil.isBlank(address.getCityId())) {
                ToastUtil.show(this,"请选择城市信息");
                return;
            }
            if (StringUtil.isBlank(address.getAreaId())) {
                ToastUtil.show(this,"请选择区域信息");
                return;
            }
            if (StringUtil.isBlank(address.addressdetail)) {
                ToastUtil.show(this,"请填写详细地址");
                return;
            }
        }
        // The event carries isSender so its receiver can tell which address changed. The screen
        // closes only after every check has passed.
        EventBus.getDefault().post(new DaiFaUpdateAddressEvent(isSender, address));
        finish();
    }
}
