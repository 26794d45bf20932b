/*
 * Wires a GoodsVoucherDialog to its views and takes that wiring apart again. The constructor finds
 * the title, recycler and confirm views inside the source view and stores them on the target. It
 * also routes clicks on the confirm view to the target's onViewClicked. unbind may run only once
 * after construction: it nulls the target's view fields and detaches the click listener so the
 * dialog and its views can be released.
 */
package com.pririvel.textile.shoppingmall.view.goods.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;

public class GoodsVoucherDialog_ViewBinding implements Unbinder {
    private GoodsVoucherDialog target;

    /**
     * Kept here so unbind can still detach the click listener after the target's tvSure field has
     * been cleared.
     */
    private View tvSureView;

    @UiThread
    public GoodsVoucherDialog_ViewBinding(final GoodsVoucherDialog target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", ZRecyclerView.class);
        // Looked up untyped first because the same view serves both the tvSure field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        tvSureView = view;
        // ButterKnife's debouncing listener, so rapid repeated taps on the confirm view do not
        // call onViewClicked several times in a row.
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
        GoodsVoucherDialog target = this.target;
        // A second unbind throws instead of passing silently, because the first call already
        // nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.rvData = null;
        target.tvSure = null;

        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}
