/*
 * Binds the address list view field and sends taps on the add-address view to onViewClicked;
 * unbind clears the field and the listener.
 */
package com.pririvel.textile.user.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.view.address.UserAddressListView;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  /**
   * Held only so that unbind can detach its click listener.
   */
  private View addAddressView;

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    target.addressListView = Utils.findRequiredViewAsType(source, R.id.address_list_view, "field 'addressListView'", UserAddressListView.class);
    // The add view has only a click method and no field in the activity, so it is found without a
    // type cast.
    view = Utils.findRequiredView(source, R.id.tv_add_address, "method 'onViewClicked'");
    addAddressView = view;
    // Debounced, so a fast double tap opens the edit screen once.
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
    AddressListActivity target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressListView = null;

    addAddressView.setOnClickListener(null);
    addAddressView = null;
  }
}
