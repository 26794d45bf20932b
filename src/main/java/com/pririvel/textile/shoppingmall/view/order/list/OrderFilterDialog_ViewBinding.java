/*
 * Connects OrderFilterDialog's annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view and assigns it to the dialog's fields. It also gives the
 * reset and sure buttons debounced listeners that both call onViewClicked. unbind reverses all of
 * this and may run only once.
 */
package com.pririvel.textile.shoppingmall.view.order.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.textile.common.ui.EditTextWithDelete;

public class OrderFilterDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind, and unbind uses it to tell whether it has
   * already run.
   */
  private OrderFilterDialog target;

  /**
   * The button views are kept so that unbind can remove their listeners.
   */
  private View resetView;

  private View sureView;

  @UiThread
  public OrderFilterDialog_ViewBinding(final OrderFilterDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error that names the field if the view is missing or
    // has the wrong type.
    target.etMinPrice = Utils.findRequiredViewAsType(source, R.id.et_min_price, "field 'etMinPrice'", EditText.class);
    target.etOrderNo = Utils.findRequiredViewAsType(source, R.id.ed_order_no, "field 'etOrderNo'", EditTextWithDelete.class);
    target.etLogisticsCode = Utils.findRequiredViewAsType(source, R.id.et_logistics_code, "field 'etLogisticsCode'", EditTextWithDelete.class);
    target.etAddresseeName = Utils.findRequiredViewAsType(source, R.id.et_addressee_name, "field 'etAddresseeName'", EditTextWithDelete.class);
    target.etAddresseePhone = Utils.findRequiredViewAsType(source, R.id.et_addressee_phone, "field 'etAddresseePhone'", EditTextWithDelete.class);
    target.etStoreName = Utils.findRequiredViewAsType(source, R.id.et_store_name, "field 'etStoreName'", EditTextWithDelete.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    resetView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on Confirm posts the
    // filter only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFilterDialog target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that the guard above catches any later call.
    this.target = null;

    target.etMinPrice = null;
    target.etOrderNo = null;
    target.etLogisticsCode = null;
    target.etAddresseeName = null;
    target.etAddresseePhone = null;
    target.etStoreName = null;

    // Removing the listeners drops the button views' references back to the dialog.
    resetView.setOnClickListener(null);
    resetView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
