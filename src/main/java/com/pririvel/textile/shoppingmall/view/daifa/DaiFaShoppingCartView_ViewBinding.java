/*
 * Wires DaiFaShoppingCartView to its layout. The constructor looks up three required views by id,
 * assigns them to the target's fields and hooks the place-order button to onSettlement; unbind
 * then clears all of it, and it can do so only once.
 */
package com.pririvel.textile.shoppingmall.view.daifa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;

/**
 * Binds DaiFaShoppingCartView's goods list and totals, and routes the place-order button to
 * onSettlement.
 */
public class DaiFaShoppingCartView_ViewBinding implements Unbinder {
  private DaiFaShoppingCartView target;

  private View placeOrdersView;

  @UiThread
  public DaiFaShoppingCartView_ViewBinding(final DaiFaShoppingCartView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", ZRecyclerView.class);
    target.tvGoodsCounts = Utils.findRequiredViewAsType(source, R.id.tv_goods_counts, "field 'tvGoodsCounts'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_place_orders, "method 'onSettlement'");
    placeOrdersView = view;
    // DebouncingOnClickListener drops taps that come too quickly after one another, so a quick
    // burst of taps calls onSettlement once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettlement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DaiFaShoppingCartView target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.tvGoodsCounts = null;
    target.tvTotalPrice = null;

    // The listener is removed so the button no longer holds a reference to the target.
    placeOrdersView.setOnClickListener(null);
    placeOrdersView = null;
  }
}
