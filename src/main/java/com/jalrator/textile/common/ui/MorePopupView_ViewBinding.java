/*
 * Binds MorePopupView's badge field from the given source view and clears it on unbind.
 */
package com.jalrator.textile.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrator.textile.common.R;

public class MorePopupView_ViewBinding implements Unbinder {
  private MorePopupView target;

  @UiThread
  public MorePopupView_ViewBinding(MorePopupView target, View source) {
    this.target = target;

    // Throws if tv_msg_num is missing or is not a NumberBadge.
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", NumberBadge.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MorePopupView target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgNum = null;
  }
}
