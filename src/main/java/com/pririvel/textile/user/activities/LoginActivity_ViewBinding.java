/*
 * Connects LoginActivity's annotated fields and click handlers to the views of a given root view.
 * The constructor looks up each required view and assigns it to the activity field. Each clickable
 * view gets a debouncing listener that forwards to onViewClicked, or to onCloseLogin for the close
 * button. References to the clickable views are kept so that unbind can detach those listeners and
 * clear every field.
 */
package com.pririvel.textile.user.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;
import com.jalrator.textile.common.ui.EditTextWithDelete;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other view
   * fields below.
   */
  private View viewShowPassword;

  private View viewSure;

  private View viewArrangement;

  private View viewRegister;

  private View viewUpdatePassword;

  private View viewLogoWx;

  private View viewClose;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing or has the wrong type; the quoted text names
    // the field in that failure message.
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'editUserName'", EditTextWithDelete.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditTextWithDelete.class);
    // show_password serves both as a field and as a click source, so it is found once as a plain
    // View, then cast for the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.show_password, "field 'showPassword' and method 'onViewClicked'");
    target.showPassword = Utils.castView(view, R.id.show_password, "field 'showPassword'", ImageView.class);
    viewShowPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", Button.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_arrangement, "field 'tvArrangement' and method 'onViewClicked'");
    target.tvArrangement = Utils.castView(view, R.id.tv_arrangement, "field 'tvArrangement'", TextView.class);
    viewArrangement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tvLoginTitle'", TextView.class);
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    // tv_register, tv_update_password and iv_logo_wx have no activity field; they are looked up
    // only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_password, "method 'onViewClicked'");
    viewUpdatePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo_wx, "method 'onViewClicked'");
    viewLogoWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The close icon is wired to onCloseLogin instead of onViewClicked, which sends it through the
    // exit confirmation.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseLogin'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Unbinding twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editUserName = null;
    target.editPassword = null;
    target.showPassword = null;
    target.tvSure = null;
    target.llLogin = null;
    target.tvArrangement = null;
    target.tvLoginTitle = null;
    target.viewBg = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // view reference is released.
    viewShowPassword.setOnClickListener(null);
    viewShowPassword = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewArrangement.setOnClickListener(null);
    viewArrangement = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewUpdatePassword.setOnClickListener(null);
    viewUpdatePassword = null;
    viewLogoWx.setOnClickListener(null);
    viewLogoWx = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
