/*
 * Connects UpdatePayPasswordActivity's annotated fields to views in the inflated layout and sends
 * clicks on four of them to the activity's single onViewClicked handler. The phone tip, password
 * and code fields are only looked up and assigned. The eye icon, send-code view, confirm button
 * and agreement text also get a debounced listener, and this binding keeps its own reference to
 * each of them. unbind reverses everything exactly once, nulling the activity's fields and
 * removing those listeners.
 */
package com.pririvel.textile.user.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.view.SendCodeView;
import com.jalrator.textile.common.ui.EditTextWithDelete;

public class UpdatePayPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards signals that the bindings are gone.
   */
  private UpdatePayPasswordActivity target;

  /**
   * The four listener views are held here rather than read back from the activity, whose fields
   * unbind nulls first.
   */
  private View viewShowPassword;

  private View viewSendCode;

  private View viewSure;

  private View viewArrangement;

  @UiThread
  public UpdatePayPasswordActivity_ViewBinding(final UpdatePayPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted member name in its message if the layout lacks the id or the view has
    // a different type.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditTextWithDelete.class);
    // One untyped lookup feeds the typed field, the stored reference and the listener, so all
    // three refer to the same view.
    view = Utils.findRequiredView(source, R.id.show_password, "field 'showPassword' and method 'onViewClicked'");
    target.showPassword = Utils.castView(view, R.id.show_password, "field 'showPassword'", ImageView.class);
    viewShowPassword = view;
    // Repeat clicks arriving too quickly are filtered before the activity's handler sees them; the
    // handler then dispatches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editCheckCode = Utils.findRequiredViewAsType(source, R.id.edit_check_code, "field 'editCheckCode'", EditTextWithDelete.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", SendCodeView.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", Button.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_arrangement, "field 'tvArrangement' and method 'onViewClicked'");
    target.tvArrangement = Utils.castView(view, R.id.tv_arrangement, "field 'tvArrangement'", TextView.class);
    viewArrangement = view;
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
    UpdatePayPasswordActivity target = this.target;
    // Rejects a repeated unbind rather than calling into the nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.editPassword = null;
    target.showPassword = null;
    target.editCheckCode = null;
    target.tvSendCode = null;
    target.tvSure = null;
    target.tvArrangement = null;

    // Clearing the listener removes the path from a view back to the activity through the captured
    // target.
    viewShowPassword.setOnClickListener(null);
    viewShowPassword = null;
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewArrangement.setOnClickListener(null);
    viewArrangement = null;
  }
}
