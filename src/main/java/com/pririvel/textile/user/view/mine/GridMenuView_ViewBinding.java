/*
 * Connects a GridMenuView to its inflated layout. The constructor looks up the subtitle, title and
 * grid views by id and gives the title row a debounced click listener that calls onViewClicked.
 * unbind undoes this once, nulling the fields and the listener.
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
import com.jalrator.textile.common.ui.SimpleGridView;

public class GridMenuView_ViewBinding implements Unbinder {
  private GridMenuView target;

  private View viewTitleLayout;

  @UiThread public GridMenuView_ViewBinding(final GridMenuView target, View source) {
    this.target = target;

    View view;
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'",
        TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.viewGrid = Utils.findRequiredViewAsType(source, R.id.view_grid, "field 'viewGrid'",
        SimpleGridView.class);
    // The title row is not a field on the target, so it is kept here only so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.title_layout, "method 'onViewClicked'");
    viewTitleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override @CallSuper public void unbind() {
    GridMenuView target = this.target;
    // Because target is cleared on the first unbind, a repeated call fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubTitle = null;
    target.title = null;
    target.viewGrid = null;

    viewTitleLayout.setOnClickListener(null);
    viewTitleLayout = null;
  }
}
