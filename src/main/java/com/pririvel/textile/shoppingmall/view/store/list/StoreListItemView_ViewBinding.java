/*
 * Wires the views of a store list row into the fields of a StoreListItemView and clears them
 * again. The constructor looks up each view by id in the given source view and assigns it to the
 * target. unbind nulls the same fields so the row no longer holds them. unbind may run only once
 * per binding; a second call throws.
 */
package com.pririvel.textile.shoppingmall.view.store.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.FavoriteButton;
import com.jalrator.android.framework.image.ZImageView;

public class StoreListItemView_ViewBinding implements Unbinder {
  private StoreListItemView target;

  @UiThread
  public StoreListItemView_ViewBinding(StoreListItemView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source or the
    // view has another type, so the row layout must contain all eight ids.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ZImageView.class);
    target.viewFollow = Utils.findRequiredViewAsType(source, R.id.view_follow, "field 'viewFollow'", FavoriteButton.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llStoreInfo = Utils.findRequiredViewAsType(source, R.id.ll_store_info, "field 'llStoreInfo'", LinearLayout.class);
    target.tvOtherInfo = Utils.findRequiredViewAsType(source, R.id.tv_other_info, "field 'tvOtherInfo'", TextView.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ZImageView.class);
    target.ivQq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQq'", ZImageView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ZImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.viewFollow = null;
    target.tvName = null;
    target.llStoreInfo = null;
    target.tvOtherInfo = null;
    target.ivWx = null;
    target.ivQq = null;
    target.ivPhone = null;
  }
}
