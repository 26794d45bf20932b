/*
 * A vertical layout holding a WebView that shows a goods item's HTML body. bind runs goods_body
 * through WebViewUtil.formatHtml and loads the result as UTF-8 HTML. The Page callbacks do
 * nothing.
 */
package com.pririvel.textile.shoppingmall.view.goods.detail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.model.goods.GoodsDetail;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.ui.viewpager.Page;
import com.jalrator.textile.common.tools.WebViewUtil;

public class GoodsDetailBehindView extends LinearLayout implements Bindable<GoodsDetail>, Page {

  @BindView(R.id.web_view) WebView webView;

  public GoodsDetailBehindView(Context context) {
    this(context, null);
  }

  public GoodsDetailBehindView(Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    // The layout must be inflated into this view before ButterKnife.bind, because binding searches
    // the newly added children for web_view.
    inflate(context, com.pririvel.textile.shoppingmall.R.layout.view_goods_detail_behind, this);
    ButterKnife.bind(this);
  }

  @Override public void bind(GoodsDetail data) {
    // loadDataWithBaseURL treats the string as HTML in the given encoding, and relative references
    // in it resolve against the base URL. The empty final argument is the history URL.
    webView.loadDataWithBaseURL("fake://not/needed", WebViewUtil.formatHtml(data.goods_body),
        "text/html", "utf-8", "");
  }

  @Override public void initPage() {
  }

  @Override public void onPageShow() {
  }

  @Override public void onPageHide() {
  }
}
