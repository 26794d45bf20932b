/*
 * Assigns the title TextView of a HistoryTitleView on construction, throwing if it is missing, and
 * clears it again on unbind.
 */
package com.pririvel.textile.user.view.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;

public class HistoryTitleView_ViewBinding implements Unbinder {
  private HistoryTitleView target;

  @UiThread
  public HistoryTitleView_ViewBinding(HistoryTitleView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryTitleView target = this.target;
    // Unbinding twice throws, since the first call already nulled target before clearing the
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
