/*
 * Fills GoodsDetailBehindView's webView from a source view using a required, type-checked lookup,
 * and sets it back to null on unbind.
 */
package com.pririvel.textile.shoppingmall.view.goods.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.pririvel.textile.shoppingmall.R;

public class GoodsDetailBehindView_ViewBinding implements Unbinder {
  private GoodsDetailBehindView target;

  @UiThread
  public GoodsDetailBehindView_ViewBinding(GoodsDetailBehindView target, View source) {
    this.target = target;

    // Throws if web_view is missing or is not a WebView, rather than leaving the field null.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailBehindView target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
