/*
 * Looks up StoreGridItemView's icon, name and follow-button fields in a source view by id and
 * type. unbind sets those fields back to null, and each binding can be unbound only once.
 */
package com.pririvel.textile.shoppingmall.view.store.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.FavoriteButton;
import com.jalrator.android.framework.image.ZImageView;

public class StoreGridItemView_ViewBinding implements Unbinder {
  private StoreGridItemView target;

  @UiThread
  public StoreGridItemView_ViewBinding(StoreGridItemView target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, naming the field in
    // the error message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ZImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.viewFollow = Utils.findRequiredViewAsType(source, R.id.view_follow, "field 'viewFollow'", FavoriteButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreGridItemView target = this.target;
    // Clearing target before the fields makes any second unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.viewFollow = null;
  }
}
