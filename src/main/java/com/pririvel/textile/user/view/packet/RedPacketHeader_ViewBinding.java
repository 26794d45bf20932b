/*
 * Connects RedPacketHeader's tvCount field to the tv_num view found in the source view, and clears
 * that field again on unbind.
 */
package com.pririvel.textile.user.view.packet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;

public class RedPacketHeader_ViewBinding implements Unbinder {
  private RedPacketHeader target;

  @UiThread
  public RedPacketHeader_ViewBinding(RedPacketHeader target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if tv_num is missing or is not a TextView.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvCount'", TextView.class);
  }

  /**
   * Clearing target first makes a second unbind throw IllegalStateException instead of silently
   * doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    RedPacketHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
  }
}
