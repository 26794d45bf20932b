/*
 * Connects SafetyCheckActivity's layout to its fields and click handling. The constructor finds
 * each required view by id and assigns the four fields. It gives the send-code and close views
 * debouncing listeners that both call onViewClicked. unbind clears the fields and both listeners,
 * and throws if run twice.
 */
package com.pririvel.textile.user.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.view.SendCodeView;
import com.jalrator.textile.common.ui.text.VerificationCodeInput;

public class SafetyCheckActivity_ViewBinding implements Unbinder {
  private SafetyCheckActivity target;

  private View sendCodeView;

  private View closeView;

  @UiThread
  public SafetyCheckActivity_ViewBinding(final SafetyCheckActivity target, View source) {
    this.target = target;

    View view;
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.vCodeInput = Utils.findRequiredViewAsType(source, R.id.v_code_input, "field 'vCodeInput'", VerificationCodeInput.class);
    view = Utils.findRequiredView(source, R.id.v_send_code, "field 'vSendCode' and method 'onViewClicked'");
    target.vSendCode = Utils.castView(view, R.id.v_send_code, "field 'vSendCode'", SendCodeView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The close view is bound only for its click, so no field receives it; closeView keeps it so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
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
    SafetyCheckActivity target = this.target;
    // A null target means unbind already ran, and this throw keeps the cleanup below from running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.vCodeInput = null;
    target.vSendCode = null;
    target.progressBar = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
