/*
 * Connects RedPacketItemView's four view fields to their views by id when constructed, and clears
 * all four again on unbind.
 */
package com.pririvel.textile.user.view.packet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;

public class RedPacketItemView_ViewBinding implements Unbinder {
  private RedPacketItemView target;

  /**
   * Every lookup is required, so a missing id or a view of the wrong type throws while the fields
   * are being bound.
   */
  @UiThread
  public RedPacketItemView_ViewBinding(RedPacketItemView target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
  }

  /**
   * Clearing target before the fields are nulled makes any later unbind throw
   * IllegalStateException, so each binding can be released only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    RedPacketItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvPrice = null;
    target.tvTitle = null;
    target.tvOther = null;
  }
}
