/*
 * Binds MallConsultActivity's list and text fields to its layout and routes tv_sure clicks to
 * onViewClicked(); unbind() clears the fields and the listener and may run only once per binding.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.consult.MallConsultListView;
import com.jalrator.textile.common.ui.EditTextWithDelete;

public class MallConsultActivity_ViewBinding implements Unbinder {
  private MallConsultActivity activity;

  /**
   * Kept only so unbind() can detach the click listener; the activity has no field for tv_sure.
   */
  private View sureView;

  @UiThread
  public MallConsultActivity_ViewBinding(final MallConsultActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.dataView = Utils.findRequiredViewAsType(source, R.id.data_view, "field 'dataView'", MallConsultListView.class);
    activity.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditTextWithDelete.class);
    // Looked up as a plain View, since only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked();
      }
    });
  }

  /**
   * this.activity is nulled before anything else, so a second call throws the
   * IllegalStateException instead of repeating the cleanup.
   */
  @Override
  @CallSuper
  public void unbind() {
    MallConsultActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.dataView = null;
    activity.etText = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
