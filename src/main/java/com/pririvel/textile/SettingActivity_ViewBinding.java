/*
 * Binds SettingActivity's four view fields from a source view and routes clicks on the cache row
 * and the logout button to onViewClicked; unbind reverses this. Each lookup is required and names
 * its field and method, and that text is used in the error raised when the view is absent. The two
 * clickable views are kept in their own fields so that unbind can detach their listeners after the
 * target's fields are cleared.
 */
package com.pririvel.textile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrator.textile.common.ui.CustomBarView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View barCleaView;
  private View btnOutLoginView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.barWifiShow = Utils.findRequiredViewAsType(source, R.id.bar_wifi_show, "field 'barWifiShow'", CustomBarView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bar_clea, "field 'barClea' and method 'onViewClicked'");
    target.barClea = Utils.castView(view, R.id.bar_clea, "field 'barClea'", CustomBarView.class);
    barCleaView = view;
    // The click listener is debounced, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_out_login, "field 'btnOutLogin' and method 'onViewClicked'");
    target.btnOutLogin = Utils.castView(view, R.id.btn_out_login, "field 'btnOutLogin'", Button.class);
    btnOutLoginView = view;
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
    SettingActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barWifiShow = null;
    target.barClea = null;
    target.tvVersion = null;
    target.btnOutLogin = null;

    barCleaView.setOnClickListener(null);
    barCleaView = null;
    btnOutLoginView.setOnClickListener(null);
    btnOutLoginView = null;
  }
}
