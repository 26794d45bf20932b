/*
 * Generated ButterKnife binder for MallArticlesFlipperView. The constructor looks up the title
 * image, flipper and more container in the source view, and wires iv_more to onViewClicked through
 * a debouncing click listener. unbind clears those fields and that listener, and may run only
 * once.
 */
package com.pririvel.textile.shoppingmall.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.android.framework.image.ZImageView;

public class MallArticlesFlipperView_ViewBinding implements Unbinder {
  private MallArticlesFlipperView target;

  private View viewIvMore;

  @UiThread
  public MallArticlesFlipperView_ViewBinding(final MallArticlesFlipperView target, View source) {
    this.target = target;

    View view;
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ZImageView.class);
    target.vfList = Utils.findRequiredViewAsType(source, R.id.vf_list, "field 'vfList'", ViewFlipper.class);
    target.llMore = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore'");
    // The found view is kept so unbind can detach the listener installed here.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallArticlesFlipperView target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.vfList = null;
    target.llMore = null;

    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
  }
}
