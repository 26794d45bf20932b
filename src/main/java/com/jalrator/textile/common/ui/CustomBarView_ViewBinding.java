/*
 * Connects the five fields of a CustomBarView to child views of a source view by id, and later
 * clears them. The constructor looks up each id and casts the view to the field's type, failing if
 * a view is missing or of another type. unbind nulls the fields and can succeed only once.
 */
package com.jalrator.textile.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.widget.SwitchButton;
import com.jalrator.textile.common.R;

public class CustomBarView_ViewBinding implements Unbinder {
  private CustomBarView target;

  @UiThread
  public CustomBarView_ViewBinding(CustomBarView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'subTitle'", TextView.class);
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", ZImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.btnSwitch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btnSwitch'", SwitchButton.class);
  }

  @Override
  @CallSuper public void unbind() {
    CustomBarView target = this.target;
    // The target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.tvIcon = null;
    target.ivArrow = null;
    target.btnSwitch = null;
  }
}
