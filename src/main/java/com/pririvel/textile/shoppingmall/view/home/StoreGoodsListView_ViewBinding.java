/*
 * Connects a StoreGoodsListView to six child views found by resource id in a given source view.
 * The constructor looks up and assigns all six, and unbind sets the same six fields back to null.
 * Each lookup is required, so a missing id or a view of the wrong type throws while the binding is
 * built. A binding can be released only once.
 */
package com.pririvel.textile.shoppingmall.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.FavoriteButton;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;

public class StoreGoodsListView_ViewBinding implements Unbinder {
  private StoreGoodsListView target;

  @UiThread
  public StoreGoodsListView_ViewBinding(StoreGoodsListView target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ZImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", FavoriteButton.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", ZRecyclerView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rlStoreName = Utils.findRequiredViewAsType(source, R.id.rl_store_name, "field 'rlStoreName'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreGoodsListView target = this.target;
    // The saved target is the only record of whether this binding is live. It is nulled before the
    // fields are cleared, so a second unbind call reaches this check and throws instead of
    // clearing a target that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvStoreName = null;
    target.btnFollow = null;
    target.rvGoods = null;
    target.ivRight = null;
    target.rlStoreName = null;
  }
}
