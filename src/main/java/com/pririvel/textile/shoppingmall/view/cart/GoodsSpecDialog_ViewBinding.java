/*
 * Connects GoodsSpecDialog's view fields to views found by id under a source view. It routes
 * clicks on the add, buy and close views to onViewClicked through ButterKnife's debouncing
 * listener, which ignores rapid repeat clicks. unbind() reverses this: it nulls the fields and
 * detaches the three listeners, and it may run only once per binding.
 */
package com.pririvel.textile.shoppingmall.view.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.textile.common.ui.CountView2;

public class GoodsSpecDialog_ViewBinding implements Unbinder {
    private GoodsSpecDialog target;
    /**
     * Clicked views are kept so unbind can remove their listeners; the dialog has no field for the
     * close view, so closeView is its only reference here.
     */
    private View addView;
    private View buyView;
    private View closeView;

    @UiThread
    public GoodsSpecDialog_ViewBinding(final GoodsSpecDialog target, View source) {
        this.target = target;
        View view;

        // findRequiredView throws with this description if the layout lacks the id, so a missing
        // view fails when binding instead of on click.
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
        target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvSelectedSpecs = Utils.findRequiredViewAsType(source, R.id.tv_selected_specs, "field 'tvSelectedSpecs'", TextView.class);
        target.tvGoodsWeight = Utils.findRequiredViewAsType(source, R.id.tv_goods_weight, "field 'tvGoodsWeight'", TextView.class);
        target.llSpecs = Utils.findRequiredViewAsType(source, R.id.ll_specs, "field 'llSpecs'", LinearLayout.class);
        target.countView = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'countView'", CountView2.class);
        target.ivGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'ivGoodsImage'", ZImageView.class);
        target.rlNumber = Utils.findRequiredViewAsType(source, R.id.rl_number, "field 'rlNumber'", RelativeLayout.class);

        // Only the click is bound here; the dialog holds no field for the close view.
        view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsSpecDialog target = this.target;
        // target is cleared first, so a second unbind throws instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAdd = null;
        target.tvBuy = null;
        target.tvPrice = null;
        target.tvSelectedSpecs = null;
        target.tvGoodsWeight = null;
        target.llSpecs = null;
        target.countView = null;
        target.ivGoodsImage = null;
        target.rlNumber = null;
        addView.setOnClickListener(null);
        addView = null;
        buyView.setOnClickListener(null);
        buyView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
