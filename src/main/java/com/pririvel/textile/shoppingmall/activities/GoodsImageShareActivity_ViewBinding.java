/*
 * Connects GoodsImageShareActivity's annotated fields and click handler to views found under a
 * given root view, and undoes that in unbind. The constructor looks up each required view and
 * assigns tvSelectedNum and rvData. It gives the count label, the download button and the share
 * button a debouncing listener that forwards to onViewClicked. Those three views are kept so that
 * unbind can remove their listeners.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.goods.ShareImageListView;

public class GoodsImageShareActivity_ViewBinding implements Unbinder {
  private GoodsImageShareActivity target;

  private View tvSelectedNumView;

  private View downloadView;

  private View shareView;

  @UiThread
  public GoodsImageShareActivity_ViewBinding(final GoodsImageShareActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method bound, for the failure message if the view
    // is absent.
    view = Utils.findRequiredView(source, R.id.tv_selected_num, "field 'tvSelectedNum' and method 'onViewClicked'");
    target.tvSelectedNum = Utils.castView(view, R.id.tv_selected_num, "field 'tvSelectedNum'", TextView.class);
    tvSelectedNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rvData has no click binding, so it is looked up and cast in one step.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", ShareImageListView.class);
    view = Utils.findRequiredView(source, R.id.tv_dowload, "method 'onViewClicked'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsImageShareActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectedNum = null;
    target.rvData = null;

    // Listeners are removed from the held views so they stop calling into the activity.
    tvSelectedNumView.setOnClickListener(null);
    tvSelectedNumView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
