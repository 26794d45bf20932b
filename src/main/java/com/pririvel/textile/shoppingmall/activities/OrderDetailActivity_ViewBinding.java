/*
 * Binds OrderDetailActivity's single OrderDetailView field to its layout. A missing
 * order_detail_view makes the constructor throw, and unbind() clears the field once, throwing if
 * called again.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.order.detail.OrderDetailView;

/**
 * No click targets are bound, so unlike the other bindings it keeps no View fields of its own.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity activity;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity activity, View source) {
    this.activity = activity;

    activity.orderDetailView = Utils.findRequiredViewAsType(source, R.id.order_detail_view, "field 'orderDetailView'", OrderDetailView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.orderDetailView = null;
  }
}
