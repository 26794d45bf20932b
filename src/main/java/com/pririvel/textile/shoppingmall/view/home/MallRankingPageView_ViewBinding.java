/*
 * Generated ButterKnife binder that assigns MallRankingPageView's two text views and goods
 * recycler from the source view by id, and throws if any of them is missing or of the wrong type.
 * unbind nulls those fields and rejects a second call with IllegalStateException.
 */
package com.pririvel.textile.shoppingmall.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;

public class MallRankingPageView_ViewBinding implements Unbinder {
  private MallRankingPageView target;

  @UiThread
  public MallRankingPageView_ViewBinding(MallRankingPageView target, View source) {
    this.target = target;

    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvItemTitle'", TextView.class);
    target.tvItemSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_sub_title, "field 'tvItemSubTitle'", TextView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", ZRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallRankingPageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemTitle = null;
    target.tvItemSubTitle = null;
    target.rvGoods = null;
  }
}
