/*
 * Connects a HistoryItemView to its child views: the constructor assigns the image and price
 * fields and routes clicks on the delete icon to onViewClicked, and unbind reverses all of it
 * once.
 */
package com.pririvel.textile.user.view.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;
import com.jalrator.android.framework.image.ZImageView;

public class HistoryItemView_ViewBinding implements Unbinder {
  private HistoryItemView target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View deleteButton;

  @UiThread
  public HistoryItemView_ViewBinding(final HistoryItemView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, using the quoted
    // description in the message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ZImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onViewClicked'");
    deleteButton = view;
    // The debouncing listener drops clicks that arrive right after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryItemView target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvPrice = null;

    deleteButton.setOnClickListener(null);
    deleteButton = null;
  }
}
