/*
 * Connects ShoppingCartView's annotated fields to the views in its inflated layout, and routes
 * clicks on the check-all box, settlement button and back icon to onViewClicked. The constructor
 * looks up each required view by id and type, failing if one is missing or of the wrong type. It
 * keeps the three clickable views so unbind can detach their listeners. unbind clears every field
 * and listener and can run only once.
 */
package com.pririvel.textile.shoppingmall.view.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.textile.common.ui.CustomLoginView;

public class ShoppingCartView_ViewBinding implements Unbinder {
  private ShoppingCartView target;

  private View ctvCheckAllView;
  private View tvSettlementView;
  private View ivBackView;

  @UiThread
  public ShoppingCartView_ViewBinding(final ShoppingCartView target, View source) {
    this.target = target;

    View view;
    target.cartListView = Utils.findRequiredViewAsType(source, R.id.cart_list_view, "field 'cartListView'", ShoppingCartListView.class);
    view = Utils.findRequiredView(source, R.id.ctv_check_all, "field 'ctvCheckAll' and method 'onViewClicked'");
    target.ctvCheckAll = Utils.castView(view, R.id.ctv_check_all, "field 'ctvCheckAll'", CheckedTextView.class);
    ctvCheckAllView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession. All three
    // buttons share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_settlement, "field 'tvSettlement' and method 'onViewClicked'");
    target.tvSettlement = Utils.castView(view, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    tvSettlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewLogin = Utils.findRequiredViewAsType(source, R.id.view_login, "field 'viewLogin'", CustomLoginView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ShoppingCartView target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartListView = null;
    target.ctvCheckAll = null;
    target.tvDescription = null;
    target.tvTotalPrice = null;
    target.tvSettlement = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.viewLogin = null;

    // Removing the listeners means the views no longer reach the target through their click
    // handlers.
    ctvCheckAllView.setOnClickListener(null);
    ctvCheckAllView = null;
    tvSettlementView.setOnClickListener(null);
    tvSettlementView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
