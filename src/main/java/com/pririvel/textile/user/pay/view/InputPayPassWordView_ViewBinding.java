/*
 * Binds InputPayPassWordView: it looks up the password field and the three clickable views in the
 * source view and routes each click to target.onViewClicked. The clickable views are kept in
 * fields so unbind can detach their listeners and drop every reference, after which a second
 * unbind throws.
 */
package com.pririvel.textile.user.pay.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;
import com.jalrator.textile.common.ui.EditTextWithDelete;

public class InputPayPassWordView_ViewBinding implements Unbinder {
  private InputPayPassWordView target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View ivBackView;

  private View tvSureView;

  private View tvForgetPasswordView;

  @UiThread
  public InputPayPassWordView_ViewBinding(final InputPayPassWordView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has another type, so the layout must
    // contain an EditTextWithDelete with this id.
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.et_pass_word, "field 'etPassWord'", EditTextWithDelete.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not report the
    // password twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPayPassWordView target = this.target;
    // A second unbind fails here, because target is cleared to null on the first pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the listeners are removed, so this unbind counts as done even if a
    // later step throws.
    this.target = null;

    target.etPassWord = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
  }
}
