/*
 * Binds MoreMenuView's two view fields from the given source view and clears them again on unbind.
 */
package com.jalrator.textile.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrator.textile.common.R;

public class MoreMenuView_ViewBinding implements Unbinder {
  private MoreMenuView target;

  @UiThread
  public MoreMenuView_ViewBinding(MoreMenuView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used only in that error message.
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvMoreNum = Utils.findRequiredViewAsType(source, R.id.tv_more_num, "field 'tvMoreNum'", NumberBadge.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreMenuView target = this.target;
    // A second unbind throws, because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMore = null;
    target.tvMoreNum = null;
  }
}
