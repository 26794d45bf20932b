/*
 * Binds the address edit activity's five input views to its fields and wires taps on the save view
 * to onViewClicked; unbind clears them again.
 */
package com.pririvel.textile.user.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;
import com.jalrator.textile.common.ui.EditTextWithDelete;

public class AddressEditActivity_ViewBinding implements Unbinder {
  private AddressEditActivity target;

  /**
   * The save view has no field in the activity, so it is held here only to remove its listener in
   * unbind.
   */
  private View saveView;

  @UiThread
  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType fails with the quoted field name if the layout lacks the id or
    // the view has another type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditTextWithDelete.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditTextWithDelete.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.cbAddressDefault = Utils.findRequiredViewAsType(source, R.id.cb_address_default, "field 'cbAddressDefault'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
    // Debounced, so rapid repeat taps on save are ignored after the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditActivity target = this.target;
    // Unbinding twice throws. The target reference is cleared before the fields, so the check
    // catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.tvCity = null;
    target.etAddress = null;
    target.cbAddressDefault = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
