/*
 * Binds SearchPageView's annotated fields and click method against a source view, and clears them
 * again in unbind. The constructor resolves each required view by id and casts it. The take-photo
 * view is kept so that unbind can remove its click listener. unbind may run only once per binding.
 */
package com.pririvel.textile.shoppingmall.view.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.textile.common.ui.search.SearchKeyView;

public class SearchPageView_ViewBinding implements Unbinder {
  private SearchPageView target;

  /**
   * Held only so that unbind can detach the listener set in the constructor.
   */
  private View takePhotoView;

  @UiThread
  public SearchPageView_ViewBinding(final SearchPageView target, View source) {
    this.target = target;

    View view;
    target.searchHistoryView = Utils.findRequiredViewAsType(source, R.id.search_history_View, "field 'searchHistoryView'", SearchKeyView.class);
    target.hotKeyView = Utils.findRequiredViewAsType(source, R.id.hot_key_view, "field 'hotKeyView'", HotKeyView.class);
    target.tlTakePhoto = Utils.findRequiredViewAsType(source, R.id.tl_take_photo, "field 'tlTakePhoto'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.take_photo, "method 'onViewClicked'");
    takePhotoView = view;
    // ButterKnife's debouncing listener drops a second click that arrives right after the first,
    // before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPageView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchHistoryView = null;
    target.hotKeyView = null;
    target.tlTakePhoto = null;

    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
  }
}
