/*
 * Binds DaiFaGoodsEditActivity's views by id and routes clicks on five views to its single
 * onViewClicked method when ButterKnife.bind runs in onCreate. Every lookup uses the required-view
 * helpers, so a layout missing any of these ids fails at bind time with the quoted field name in
 * the message. The constructor fills the activity's fields and keeps the clickable views, and
 * unbind nulls both and detaches the listeners, which can be done only once.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.daifa.TextAndEdit;
import com.jalrator.android.framework.image.ZImageView;

public class DaiFaGoodsEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private DaiFaGoodsEditActivity target;

  /**
   * These view references are kept only so unbind can remove their click listeners.
   */
  private View sivAddView;

  private View addTvView;

  private View sureTvView;

  private View ivDelPicView;

  /**
   * clean_tv has no field in the activity; it is bound for its click alone.
   */
  private View cleanTvView;

  @UiThread
  public DaiFaGoodsEditActivity_ViewBinding(DaiFaGoodsEditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup also checks the view's type, so a view of the wrong class in the layout fails
    // here rather than on first use.
    target.pinpaiEdit = Utils.findRequiredViewAsType(source, R.id.pinpai_edit, "field 'pinpaiEdit'", TextAndEdit.class);
    target.goodsNameEdit = Utils.findRequiredViewAsType(source, R.id.goods_name_edit, "field 'goodsNameEdit'", TextAndEdit.class);
    target.colorEdit = Utils.findRequiredViewAsType(source, R.id.color_edit, "field 'colorEdit'", TextAndEdit.class);
    target.specEdit = Utils.findRequiredViewAsType(source, R.id.spec_edit, "field 'specEdit'", TextAndEdit.class);
    target.numEdit = Utils.findRequiredViewAsType(source, R.id.num_edit, "field 'numEdit'", TextAndEdit.class);
    target.priceEdit = Utils.findRequiredViewAsType(source, R.id.price_edit, "field 'priceEdit'", TextAndEdit.class);
    target.wightEdit = Utils.findRequiredViewAsType(source, R.id.wight_edit, "field 'wightEdit'", TextAndEdit.class);
    view = Utils.findRequiredView(source, R.id.siv_add, "field 'sivAdd' and method 'onViewClicked'");
    target.sivAdd = Utils.castView(view, R.id.siv_add, "field 'sivAdd'", ZImageView.class);
    sivAddView = view;
    // The debouncing listener drops rapid repeat clicks, which keeps a double tap on add or sure
    // from reaching onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'addTv' and method 'onViewClicked'");
    target.addTv = Utils.castView(view, R.id.add_tv, "field 'addTv'", TextView.class);
    addTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_pic, "field 'ivDelPic' and method 'onViewClicked'");
    target.ivDelPic = Utils.castView(view, R.id.iv_del_pic, "field 'ivDelPic'", ImageView.class);
    ivDelPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here, because the activity declares no field for this view.
    view = Utils.findRequiredView(source, R.id.clean_tv, "method 'onViewClicked'");
    cleanTvView = view;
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
    DaiFaGoodsEditActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinpaiEdit = null;
    target.goodsNameEdit = null;
    target.colorEdit = null;
    target.specEdit = null;
    target.numEdit = null;
    target.priceEdit = null;
    target.wightEdit = null;
    target.sivAdd = null;
    target.addTv = null;
    target.sureTv = null;
    target.ivDelPic = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    sivAddView.setOnClickListener(null);
    sivAddView = null;
    addTvView.setOnClickListener(null);
    addTvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
    ivDelPicView.setOnClickListener(null);
    ivDelPicView = null;
    cleanTvView.setOnClickListener(null);
    cleanTvView = null;
  }
}
