/*
 * Connects GoodsAttributesDialog's fields and its confirm-button click to views found under a
 * source view, and undoes that on unbind. The constructor fills in title, rvData and tvSure and
 * sends tv_sure clicks to onViewClicked, and unbind clears all of them once.
 */
package com.pririvel.textile.shoppingmall.view.goods.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;

public class GoodsAttributesDialog_ViewBinding implements Unbinder {
  private GoodsAttributesDialog target;

  private View viewTvSure;

  @UiThread
  public GoodsAttributesDialog_ViewBinding(final GoodsAttributesDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", ZRecyclerView.class);
    // The view is fetched as a plain View first so the same reference can be cast into tvSure and
    // also kept in viewTvSure, which unbind uses to remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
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
    GoodsAttributesDialog target = this.target;
    // The first unbind sets target to null, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rvData = null;
    target.tvSure = null;

    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
