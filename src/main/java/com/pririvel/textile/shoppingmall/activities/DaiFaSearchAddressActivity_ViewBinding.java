/*
 * Looks up the search activity's edit box and two list views by id when ButterKnife.bind runs,
 * failing with the quoted field name if the layout lacks one or holds the wrong type; no click
 * listeners are attached. unbind nulls those fields, which is allowed only once.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.daifa.DaiFaReceiveListView;
import com.pririvel.textile.shoppingmall.view.daifa.DaiFaSenderListView;
import com.jalrator.textile.common.ui.EditTextWithDelete;

public class DaiFaSearchAddressActivity_ViewBinding implements Unbinder {
  private DaiFaSearchAddressActivity target;

  @UiThread
  public DaiFaSearchAddressActivity_ViewBinding(DaiFaSearchAddressActivity target, View source) {
    this.target = target;

    target.editView = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'editView'", EditTextWithDelete.class);
    target.senderList = Utils.findRequiredViewAsType(source, R.id.sender_list, "field 'senderList'", DaiFaSenderListView.class);
    target.receiveList = Utils.findRequiredViewAsType(source, R.id.receive_list, "field 'receiveList'", DaiFaReceiveListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaiFaSearchAddressActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editView = null;
    target.senderList = null;
    target.receiveList = null;
  }
}
