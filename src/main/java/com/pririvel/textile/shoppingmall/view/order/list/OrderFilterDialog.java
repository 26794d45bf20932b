/*
 * Provides a dialog that slides down from the top and collects optional order-search fields: order
 * number, store, recipient name and phone, logistics code and price. Reset clears every field.
 * Confirm gathers the fields that hold text into a parameter map, posts it as an OrderUpdateEvent
 * on the default EventBus, then dismisses the dialog. Listeners subscribed to that event, such as
 * an order list, pick up the map and reload with it.
 */
package com.pririvel.textile.shoppingmall.view.order.list;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.events.OrderUpdateEvent;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.ui.EditTextWithDelete;
import com.jalrator.textile.common.ui.dialog.DialogView;

import org.greenrobot.eventbus.EventBus;

/**
 * The annotated fields are filled when ButterKnife.bind runs in the public constructor.
 */
public class OrderFilterDialog extends DialogView {
    @BindView(R.id.et_store_name)
    EditTextWithDelete etStoreName;
    @BindView(R.id.et_logistics_code)
    EditTextWithDelete etLogisticsCode;
    @BindView(R.id.et_addressee_phone)
    EditTextWithDelete etAddresseePhone;
    @BindView(R.id.et_addressee_name)
    EditTextWithDelete etAddresseeName;
    @BindView(R.id.ed_order_no)
    EditTextWithDelete etOrderNo;
    @BindView(R.id.et_min_price)
    EditText etMinPrice;

    /**
     * Private, so callers must go through the single-argument constructor, which fixes the theme
     * and layout.
     */
    private OrderFilterDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId, layoutResId);
    }

    public OrderFilterDialog(Context context) {
        this(context, com.pririvel.textile.shoppingmall.R.style.DialogThemeDefalut,
                com.pririvel.textile.shoppingmall.R.layout.dialog_order_filter);
        // Binding has to come after the super constructor because it looks the fields up in the
        // content view that the super constructor builds.
        ButterKnife.bind(this, getContentView());
        setAnimationStyle(com.pririvel.textile.shoppingmall.R.style.TopToBottomAnim);
        setGravity(Gravity.TOP);
    }

    /**
     * Both buttons share this handler, and the view id decides which action runs.
     */
    @OnClick({R.id.tv_sure, R.id.tv_reset})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.pririvel.textile.shoppingmall.R.id.tv_reset) {
            resetFields();
        } else if (id == com.pririvel.textile.shoppingmall.R.id.tv_sure) {
            // The filter is posted before dismiss, so subscribers receive it while the dialog is
            // still open.
            submitFilter();
            dismiss();
        }
    }

    /**
     * Only empties the fields and posts nothing, so the list keeps its current filter until
     * Confirm is pressed.
     */
    private void resetFields() {
        etMinPrice.setText("");
        etOrderNo.setText("");
        etLogisticsCode.setText("");
        etAddresseeName.setText("");
        etAddresseePhone.setText("");
        etStoreName.setText("");
    }

    /**
     * Leaves out each field that StringUtil.isNotBlank rejects and sends the rest as typed,
     * without trimming. For example, an order number "A1" with every other field empty yields
     * {order_sn: "A1"}.
     */
    private ArrayMap<String, String> submitFilter() {
        ArrayMap<String, String> filterParams = new ArrayMap<>();
        if (StringUtil.isNotBlank(etOrderNo.getText().toString())) {
            filterParams.put("order_sn", etOrderNo.getText().toString());
        }
        if (StringUtil.isNotBlank(etStoreName.getText().toString())) {
            filterParams.put("store_name", etStoreName.getText().toString());
        }
        if (StringUtil.isNotBlank(etAddresseeName.getText().toString())) {
            filterParams.put("address_name", etAddresseeName.getText().toString());
        }
        if (StringUtil.isNotBlank(etAddresseePhone.getText().toString())) {
            filterParams.put("address_phone", etAddresseePhone.getText().toString());
        }
        if (StringUtil.isNotBlank(etMinPrice.getText().toString())) {
            // The minimum price field is sent under the key "order_price".
            filterParams.put("order_price", etMinPrice.getText().toString());
        }
        if (StringUtil.isNotBlank(etLogisticsCode.getText().toString())) {
            filterParams.put("shipping_code", etLogisticsCode.getText().toString());
        }
        EventBus.getDefault().post(new OrderUpdateEvent(filterParams));
        return filterParams;
    }

}
