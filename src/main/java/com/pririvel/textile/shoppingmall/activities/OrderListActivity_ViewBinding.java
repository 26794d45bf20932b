/*
 * Binds OrderListActivity's tab strip, pager and tab-name array to its layout and routes tv_search
 * clicks to onViewClicked(). The array is read from the source view's resources at bind time, so
 * it is filled before onCreate calls initPager.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.android.framework.ui.viewpager.ZTabLayout;
import com.jalrator.android.framework.ui.viewpager.ZViewPager;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  private View searchView;

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'tabView'", ZTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ZViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    // unbind() leaves this array in place; it holds strings, not views.
    target.orderListTabNames = source.getContext().getResources().getStringArray(R.array.order_list_tabs);
  }

  /**
   * Clears the view fields and the tv_search listener once; this.target is nulled first so a
   * second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabView = null;
    target.viewPager = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
