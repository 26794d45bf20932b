/*
 * Connects a UserInfoHeaderView to its inflated layout. The constructor assigns the background,
 * avatar, name and grid fields. It gives the avatar, name, message and setting views debounced
 * click listeners that each pass the tapped view to onViewClicked. unbind undoes this once,
 * nulling the four fields and detaching the four listeners; a second call throws
 * IllegalStateException.
 */
package com.pririvel.textile.user.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.textile.common.ui.SimpleGridView;

public class UserInfoHeaderView_ViewBinding implements Unbinder {
  private UserInfoHeaderView target;

  private View viewAvatar;

  private View viewName;

  private View viewMessage;

  private View viewSetting;

  @UiThread public UserInfoHeaderView_ViewBinding(final UserInfoHeaderView target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'",
        ZImageView.class);
    // The avatar is both a bound field and a click source, so it is found once, cast to ZImageView
    // and reused for its listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ZImageView.class);
    viewAvatar = view;
    // The debouncing listener ignores further taps that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gridHeaderMenu = Utils.findRequiredViewAsType(source, R.id.grid_header_menu, "field 'gridHeaderMenu'",
        SimpleGridView.class);
    // The message and setting icons are click-only, so they are kept only in this binding for
    // later detaching.
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    UserInfoHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before releasing the views makes a second unbind fail at the check above.
    this.target = null;

    target.ivBg = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.gridHeaderMenu = null;

    // Listeners are removed from the stored views so they stop calling into the released target.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
