/*
 * Connects StoreSearchPage's fields and click handlers to views found under a source view. The
 * constructor finds each required view by id, stores it on the page and attaches debouncing click
 * listeners; unbind undoes all of this. The class keeps its own references to the three clickable
 * views, so unbind can still detach their listeners after the page's fields are cleared. unbind
 * may run only after construction, and only once.
 */
package com.pririvel.textile.shoppingmall.view.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;

public class StoreSearchPage_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private StoreSearchPage target;

  private View ivBackView;

  private View ivShowTypeView;

  private View searchView;

  @UiThread
  public StoreSearchPage_ViewBinding(final StoreSearchPage target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source. The description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // iv_show_type shares onViewClicked with iv_back; the page tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_show_type, "field 'ivShowType' and method 'onViewClicked'");
    target.ivShowType = Utils.castView(view, R.id.iv_show_type, "field 'ivShowType'", ImageView.class);
    ivShowTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two views have no click bindings, so they are only looked up and cast to their field
    // types.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", StoreSearchMainView.class);
    // iv_search is bound only for its click; no field on the page holds it.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onSearchViewClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreSearchPage target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivShowType = null;
    target.editSearch = null;
    target.mainView = null;

    // Removing the listeners drops the anonymous listeners that hold the page as target, so the
    // views no longer reference it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShowTypeView.setOnClickListener(null);
    ivShowTypeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
