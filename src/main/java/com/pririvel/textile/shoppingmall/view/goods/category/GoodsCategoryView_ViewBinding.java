/*
 * Wires the category page for ButterKnife. The constructor looks up two required views, assigns
 * the category view to the target's field and routes taps on the search tip to onViewClicked.
 * unbind reverses both steps and may run only once.
 */
package com.pririvel.textile.shoppingmall.view.goods.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;

public class GoodsCategoryView_ViewBinding implements Unbinder {
    private GoodsCategoryView target;
    private View searchTipView;

    @UiThread
    public GoodsCategoryView_ViewBinding(final GoodsCategoryView target, View source) {
        this.target = target;

        target.viewCategory = Utils.findRequiredViewAsType(source, R.id.view_category, "field 'viewCategory'", GoodsCategoryMainView.class);
        searchTipView = Utils.findRequiredView(source, R.id.view_search_tip, "method 'onViewClicked'");
        // ButterKnife's debouncing listener filters out rapid repeat taps before they reach the
        // target.
        searchTipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsCategoryView target = this.target;
        // The target is nulled on the first unbind, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewCategory = null;

        // Clearing the listener drops the anonymous class's reference to the target.
        searchTipView.setOnClickListener(null);
        searchTipView = null;
    }
}
