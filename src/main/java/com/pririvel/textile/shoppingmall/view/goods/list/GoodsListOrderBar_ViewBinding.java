/*
 * Wires a GoodsListOrderBar to its layout. It looks up the five SortButton fields in the source
 * view and gives each of the four sort buttons a debounced click listener that forwards to
 * onViewClicked. It keeps its own references to those four views, so unbind can clear their
 * listeners along with the target's fields. unbind works only once.
 */
package com.pririvel.textile.shoppingmall.view.goods.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.jalrator.textile.common.ui.SortButton;

public class GoodsListOrderBar_ViewBinding implements Unbinder {
    private GoodsListOrderBar target;

    private View overallView;
    private View salesView;
    private View newView;
    private View priceView;


    @UiThread
    public GoodsListOrderBar_ViewBinding(final GoodsListOrderBar target, View source) {
        this.target = target;

        // The filter button gets no listener here; it is wired through
        // setFilterViewOnClickListener instead.
        target.sortButtonFilter = Utils.findRequiredViewAsType(source, R.id.sort_button_filter, "field 'sortButtonFilter'", SortButton.class);

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description text
        // becomes part of that error message.
        view = Utils.findRequiredView(source, R.id.sort_button_overall, "field 'sortButtonOverall' and method 'onViewClicked'");
        target.sortButtonOverall = Utils.castView(view, R.id.sort_button_overall, "field 'sortButtonOverall'", SortButton.class);
        overallView = view;
        // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself
        // after the previous one, so a quick double tap gives one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.sort_button_sales, "field 'sortButtonSales' and method 'onViewClicked'");
        target.sortButtonSales = Utils.castView(view, R.id.sort_button_sales, "field 'sortButtonSales'", SortButton.class);
        salesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.sort_button_new, "field 'sortButtonNew' and method 'onViewClicked'");
        target.sortButtonNew = Utils.castView(view, R.id.sort_button_new, "field 'sortButtonNew'", SortButton.class);
        newView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.sort_button_price, "field 'sortButtonPrice' and method 'onViewClicked'");
        target.sortButtonPrice = Utils.castView(view, R.id.sort_button_price, "field 'sortButtonPrice'", SortButton.class);
        priceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GoodsListOrderBar target = this.target;
        // Clearing the target first makes a second unbind throw, instead of touching views that
        // are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sortButtonFilter = null;
        target.sortButtonOverall = null;
        target.sortButtonSales = null;
        target.sortButtonNew = null;
        target.sortButtonPrice = null;

        // Removing the listeners stops these views from calling back into the unbound bar.
        overallView.setOnClickListener(null);
        overallView=null;

        salesView.setOnClickListener(null);
        salesView=null;

        newView.setOnClickListener(null);
        newView=null;

        priceView.setOnClickListener(null);
        priceView=null;
    }

}
