/*
 * Links HomeRecommendItemView's title, title row and grid fields to views found in source. Clicks
 * on the title row go to onViewClicked through a debouncing listener. unbind nulls the fields,
 * removes that listener and throws if called twice.
 */
package com.pririvel.textile.shoppingmall.view.store.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.textile.common.ui.MGridView;

public class HomeRecommendItemView_ViewBinding implements Unbinder
{
    private HomeRecommendItemView target;

    /**
     * The title row view is kept so unbind can detach its click listener after the target's fields
     * are cleared.
     */
    private View titleLayoutView;

    @UiThread
    public HomeRecommendItemView_ViewBinding(final HomeRecommendItemView target, View source)
    {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The view is found once and used both for the titleLayout field and for the click
        // binding.
        view = Utils.findRequiredView(source, R.id.title_layout, "field 'titleLayout' and method 'onViewClicked'");
        target.titleLayout = Utils.castView(view, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        titleLayoutView = view;
        // DebouncingOnClickListener ignores further clicks that arrive before its pending reset
        // runs. This stops rapid double taps from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked();
            }
        });
        target.gvGoodsList = Utils.findRequiredViewAsType(source, R.id.gv_goods_list, "field 'gvGoodsList'", MGridView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        HomeRecommendItemView target = this.target;
        // The first unbind sets target to null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.titleLayout = null;
        target.gvGoodsList = null;

        // Removing the listener drops its reference to the target view.
        titleLayoutView.setOnClickListener(null);
        titleLayoutView = null;
    }
}
