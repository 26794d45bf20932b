/*
 * Connects a CartItemView to the views inflated under it. The constructor finds each view by id
 * and assigns it to the row's package-private field. Six of them get a click listener that calls
 * onViewClicked: the store and goods checkboxes, the store name, the vouchers, edit and delete.
 * Those views are kept so unbind can strip the listeners; unbind also nulls every bound field and
 * may run only once.
 */
package com.pririvel.textile.shoppingmall.view.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.textile.common.ui.CountView;

public class CartItemView_ViewBinding implements Unbinder {
  private CartItemView target;

  private View viewCtStore;

  private View viewTvStoreName;

  private View viewTvStoreVouchers;

  private View viewCtGoods;

  private View viewIvEdit;

  private View viewIvDel;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  @UiThread
  public CartItemView_ViewBinding(final CartItemView target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: an id missing from the source view throws here, with the
    // description string naming the field and method.
    view = Utils.findRequiredView(source, R.id.ct_store, "field 'ctStore' and method 'onViewClicked'");
    target.ctStore = Utils.castView(view, R.id.ct_store, "field 'ctStore'", CheckedTextView.class);
    viewCtStore = view;
    // Clicks pass through a debouncing listener that ignores repeats until the main thread
    // re-enables it, so quick repeated taps reach onViewClicked fewer times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This listener can be replaced later by CartItemView.bindData, which sets its own on the
    // store name.
    view = Utils.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName' and method 'onViewClicked'");
    target.tvStoreName = Utils.castView(view, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    viewTvStoreName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store_vouchers, "field 'tvStoreVouchers' and method 'onViewClicked'");
    target.tvStoreVouchers = Utils.castView(view, R.id.tv_store_vouchers, "field 'tvStoreVouchers'", TextView.class);
    viewTvStoreVouchers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click binding are found and cast in one step.
    target.LLStore = Utils.findRequiredViewAsType(source, R.id.LL_store, "field 'LLStore'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ct_goods, "field 'ctGoods' and method 'onViewClicked'");
    target.ctGoods = Utils.castView(view, R.id.ct_goods, "field 'ctGoods'", CheckedTextView.class);
    viewCtGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'ivGoodsImage'", ZImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    viewIvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'tvGoodsSpec'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsOriPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_ori_price, "field 'tvGoodsOriPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    viewIvDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.countView = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'countView'", CountView.class);
    target.tvActivities = Utils.findRequiredViewAsType(source, R.id.tv_activities, "field 'tvActivities'", TextView.class);
    target.rlActivity = Utils.findRequiredViewAsType(source, R.id.rl_activity, "field 'rlActivity'", RelativeLayout.class);
    // divider is bound as a plain View, so no cast is needed.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CartItemView target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the row no longer holds its views after unbinding.
    target.ctStore = null;
    target.tvStoreName = null;
    target.tvStoreVouchers = null;
    target.LLStore = null;
    target.ctGoods = null;
    target.ivGoodsImage = null;
    target.ivEdit = null;
    target.tvGoodsName = null;
    target.tvGoodsSpec = null;
    target.tvGoodsPrice = null;
    target.tvGoodsOriPrice = null;
    target.ivDel = null;
    target.countView = null;
    target.tvActivities = null;
    target.rlActivity = null;
    target.divider = null;

    // Listeners reach target through their anonymous classes, so they are cleared before the saved
    // views are dropped.
    viewCtStore.setOnClickListener(null);
    viewCtStore = null;
    viewTvStoreName.setOnClickListener(null);
    viewTvStoreName = null;
    viewTvStoreVouchers.setOnClickListener(null);
    viewTvStoreVouchers = null;
    viewCtGoods.setOnClickListener(null);
    viewCtGoods = null;
    viewIvEdit.setOnClickListener(null);
    viewIvEdit = null;
    viewIvDel.setOnClickListener(null);
    viewIvDel = null;
  }
}
