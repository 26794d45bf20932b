/*
 * Connects StoreGoodsListItemView's five view fields to the children of a source view. The
 * constructor looks each field up by id and expected type, and unbind sets them all back to null.
 * Each binding can be unbound only once.
 */
package com.pririvel.textile.shoppingmall.view.store.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.android.framework.image.ZImageView;

public class StoreGoodsListItemView_ViewBinding implements Unbinder {
  private StoreGoodsListItemView target;

  @UiThread
  public StoreGoodsListItemView_ViewBinding(StoreGoodsListItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type; the quoted
    // field name is used in that error message.
    target.ivGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'ivGoodsImage'", ZImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOtherInfo = Utils.findRequiredViewAsType(source, R.id.tv_other_info, "field 'tvOtherInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreGoodsListItemView target = this.target;
    // The first unbind sets target to null, so any second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoodsImage = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvPrice = null;
    target.tvOtherInfo = null;
  }
}
