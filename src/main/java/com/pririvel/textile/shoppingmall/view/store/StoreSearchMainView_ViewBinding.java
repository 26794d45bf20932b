/*
 * Attaches StoreSearchMainView's five view fields and later clears them. The constructor finds
 * each one by id under source and checks that it exists and has the expected type, from the filter
 * bar through to the content container. unbind sets all five fields back to null and drops the
 * target, so the first call succeeds and any later call throws IllegalStateException. The fields
 * must be attached before code in the target uses them, and they are null again after unbind.
 */
package com.pririvel.textile.shoppingmall.view.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.store.list.StoreFilterBar;
import com.pririvel.textile.shoppingmall.view.store.list.StoreListView;
import com.jalrator.android.framework.ui.data.DefaultLoadingView;

public class StoreSearchMainView_ViewBinding implements Unbinder {
  private StoreSearchMainView target;

  @UiThread
  public StoreSearchMainView_ViewBinding(StoreSearchMainView target, View source) {
    this.target = target;

    target.filterBar = Utils.findRequiredViewAsType(source, R.id.grid_filter, "field 'filterBar'", StoreFilterBar.class);
    target.rvStoreClass = Utils.findRequiredViewAsType(source, R.id.rv_store_class, "field 'rvStoreClass'", RecyclerView.class);
    target.rvStoreList = Utils.findRequiredViewAsType(source, R.id.rv_store_list, "field 'rvStoreList'", StoreListView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", DefaultLoadingView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreSearchMainView target = this.target;
    // The target is nulled on the first unbind, so a repeated call fails here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterBar = null;
    target.rvStoreClass = null;
    target.rvStoreList = null;
    target.loading = null;
    target.llContent = null;
  }
}
