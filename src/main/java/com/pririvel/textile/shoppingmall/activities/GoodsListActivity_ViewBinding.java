/*
 * Connects a GoodsListActivity to the views of its inflated layout. The constructor looks up eight
 * views by id and stores them in the activity's fields. It also attaches debounced click listeners
 * to five views that call back into the activity. Four of those clicks go to onViewClicked(View)
 * with the clicked view, so that method has to tell them apart by view. The iv_search click goes
 * to onSearchViewClick() instead. unbind() undoes both halves and may run only once per binding; a
 * second call throws.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.goods.list.GoodsFilterListView;
import com.pririvel.textile.shoppingmall.view.goods.list.GoodsListOrderBar;
import com.pririvel.textile.shoppingmall.view.goods.list.GoodsListView;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.textile.common.ui.EditTextWithDelete;

/**
 * Holds the activity only between construction and unbind(); a null value marks a binding that has
 * already been cleared.
 */
public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity activity;

  /**
   * These five fields keep the clickable views so unbind() can detach their listeners, even though
   * the activity has no field for most of them.
   */
  private View searchImageView;

  private View searchView;

  private View backView;

  private View showTypeView;

  private View sureView;

  @UiThread
  public GoodsListActivity_ViewBinding(final GoodsListActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditTextWithDelete.class);
    activity.barOrderView = Utils.findRequiredViewAsType(source, R.id.bar_filter, "field 'barOrderView'", GoodsListOrderBar.class);
    activity.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rvGoodsList'", GoodsListView.class);
    activity.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    activity.filterView = Utils.findRequiredViewAsType(source, R.id.filter_View, "field 'filterView'", GoodsFilterListView.class);
    activity.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    // iv_search_image is both a field and a click target, so it is found once as a plain View,
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_search_image, "field 'ivSearchImage' and method 'onViewClicked'");
    activity.ivSearchImage = Utils.castView(view, R.id.iv_search_image, "field 'ivSearchImage'", ZImageView.class);
    searchImageView = view;
    // DebouncingOnClickListener drops a second click that arrives before handling of the first has
    // been released, so a quick double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    activity.tvSearchImageTip = Utils.findRequiredViewAsType(source, R.id.tv_search_image_tip, "field 'tvSearchImageTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onSearchViewClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onSearchViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_type, "method 'onViewClicked'");
    showTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListActivity activity = this.activity;
    // The activity reference is cleared before any field is touched, so a repeat call fails at
    // this check instead of nulling the fields again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.searchEdit = null;
    activity.barOrderView = null;
    activity.rvGoodsList = null;
    activity.drawerLayout = null;
    activity.filterView = null;
    activity.llSearch = null;
    activity.ivSearchImage = null;
    activity.tvSearchImageTip = null;

    searchImageView.setOnClickListener(null);
    searchImageView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
    showTypeView.setOnClickListener(null);
    showTypeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
