/*
 * Binds the tip text and login button of a CustomLoginView from a source view and routes the
 * button's click to the view's onClick. unbind reverses this: it clears both fields and removes
 * the click listener, and it throws if called twice.
 */
package com.jalrator.textile.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrator.textile.common.R;

public class CustomLoginView_ViewBinding implements Unbinder {
  private CustomLoginView target;

  private View sourceView;

  @UiThread
  public CustomLoginView_ViewBinding(CustomLoginView target, View source) {
    this.target = target;

    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
    View view;
    target.loginBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'"), R.id.login_btn, "field 'loginBtn'", Button.class);
    // The button is kept here because unbind must still detach the click listener after the
    // target's fields are cleared.
    sourceView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onClick runs once for a quick burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    CustomLoginView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipText = null;
    target.loginBtn = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
