/*
 * A dialog anchored to the bottom of the screen that lists goods attribute strings vertically and
 * closes when its confirm button is tapped. The constructor binds the views, then sets the
 * animation, gravity, title and adapter, so showAttributes can be called as soon as the dialog
 * exists.
 */
package com.pririvel.textile.shoppingmall.view.goods.detail;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.goods.adapter.GoodsAttributesAdapter;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewUtil;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;
import com.jalrator.textile.common.ui.dialog.DialogView;

import java.util.ArrayList;

public class GoodsAttributesDialog extends DialogView {

  @BindView(R.id.title) TextView title;
  @BindView(R.id.rv_data) ZRecyclerView rvData;
  @BindView(R.id.tv_sure) TextView tvSure;

  private GoodsAttributesAdapter adapter;

  private GoodsAttributesDialog(Context context, int style, int layout) {
    super(context, style, layout);
  }

  public GoodsAttributesDialog(Context context) {
    this(context, R.style.DialogThemeDefalut, R.layout.view_dialog_goods_common);
    // Binding must happen before title and rvData are used below, because those fields stay null
    // until it runs.
    ButterKnife.bind(this, getContentView());
    setAnimationStyle(com.jalrator.textile.common.R.style.BottomToTopAnim);
    setGravity(Gravity.BOTTOM);
    title.setText("商品参数");

    adapter = new GoodsAttributesAdapter();
    rvData.setAdapter(adapter);
    RecyclerViewUtil.setVerticalLinearLayout(rvData, 0);
  }

  @OnClick(R.id.tv_sure) public void onViewClicked() {
    dismiss();
  }

  /**
   * This replaces the rows instead of appending to them, so only the most recently passed list is
   * shown.
   */
  public void showAttributes(ArrayList<String> data) {
    adapter.replaceData(data);
  }
}
