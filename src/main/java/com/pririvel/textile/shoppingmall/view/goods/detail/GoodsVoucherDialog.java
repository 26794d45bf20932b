/*
 * Inflates the shared goods dialog layout, binds its title, list and confirm button with
 * ButterKnife, titles it 优惠券 and slides it up from the bottom edge. Vouchers are shown by a
 * GoodsVouvherAdapter in a vertical list.
 */
package com.pririvel.textile.shoppingmall.view.goods.detail;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.goods.Voucher;
import com.pririvel.textile.shoppingmall.view.goods.adapter.GoodsVouvherAdapter;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewUtil;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;
import com.jalrator.textile.common.ui.dialog.DialogView;

import java.util.ArrayList;

/**
 * Bottom-anchored dialog that lists a store's vouchers; the confirm button only closes it.
 */
public class GoodsVoucherDialog extends DialogView {

  @BindView(R.id.title) TextView title;
  @BindView(R.id.rv_data) ZRecyclerView rvData;
  @BindView(R.id.tv_sure) TextView tvSure;

  private GoodsVouvherAdapter adapter;

  /**
   * Private, so callers get the fixed style and layout only through the one-argument constructor.
   */
  private GoodsVoucherDialog(Context context, int style, int layout) {
    super(context, style, layout);
  }

  public GoodsVoucherDialog(Context context) {
    this(context, R.style.DialogThemeDefalut, R.layout.view_dialog_goods_common);
    // Must run before any use of title, rvData or tvSure, which stay null until ButterKnife binds
    // them here.
    ButterKnife.bind(this, getContentView());
    setAnimationStyle(com.jalrator.textile.common.R.style.BottomToTopAnim);
    setGravity(Gravity.BOTTOM);
    title.setText("优惠券");

    // One adapter lives as long as the dialog, so the same dialog can be kept and refilled by
    // setVouchers.
    adapter = new GoodsVouvherAdapter();
    rvData.setAdapter(adapter);
    RecyclerViewUtil.setVerticalLinearLayout(rvData, 0);
  }

  @OnClick(R.id.tv_sure) public void onViewClicked() {
    dismiss();
  }

  /**
   * Replaces the whole list with the vouchers of the store (no claim call exists for them).
   */
  public void setVouchers(String storeId, ArrayList<Voucher> vouchers) {
    adapter.replaceData(vouchers);
  }
}
