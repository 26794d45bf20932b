/*
 * Attaches LaiAoHomeView's three view fields and later clears them. The constructor finds each
 * view by id under source and checks that it is present and of the expected type. unbind sets the
 * fields back to null and drops the target, so the first call succeeds and any later call throws
 * IllegalStateException.
 */
package com.pririvel.textile.shoppingmall.view.shop.laiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.shop.SpecialListView;

public class LaiAoHomeView_ViewBinding implements Unbinder {
  private LaiAoHomeView target;

  @UiThread
  public LaiAoHomeView_ViewBinding(LaiAoHomeView target, View source) {
    this.target = target;

    target.catAvatar = Utils.findRequiredViewAsType(source, R.id.cat_avatar, "field 'catAvatar'", ImageView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.lvSpecial = Utils.findRequiredViewAsType(source, R.id.lv_special, "field 'lvSpecial'", SpecialListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaiAoHomeView target = this.target;
    // The target is cleared on the first unbind, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catAvatar = null;
    target.appBar = null;
    target.lvSpecial = null;
  }
}
