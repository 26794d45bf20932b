/*
 * Generated ButterKnife binder for MallRankingView. It finds the title image, subtitle, view pager
 * and tab layout in the source view, checks each one's type, and assigns them to the target's
 * fields. unbind clears all four fields and throws IllegalStateException if the bindings were
 * already cleared.
 */
package com.pririvel.textile.shoppingmall.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pririvel.textile.shoppingmall.R;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.viewpager.ZViewPager;

public class MallRankingView_ViewBinding implements Unbinder {
  private MallRankingView target;

  @UiThread
  public MallRankingView_ViewBinding(MallRankingView target, View source) {
    this.target = target;

    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ZImageView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ZViewPager.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'tabView'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallRankingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail the check above.
    this.target = null;

    target.ivTitle = null;
    target.tvSubTitle = null;
    target.viewPager = null;
    target.tabView = null;
  }
}
