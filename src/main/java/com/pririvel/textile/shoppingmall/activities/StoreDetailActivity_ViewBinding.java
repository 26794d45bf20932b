/*
 * Binds the store detail screen's views and click handlers from an inflated source view, and
 * undoes them on unbind. Views that are both fields and click targets are looked up once, cast
 * into the target's field, kept locally and given a debouncing listener. The search icon is bound
 * only as a click target. unbind nulls the target first, then every field, then detaches each kept
 * listener.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.store.detail.StoreDetailView;

public class StoreDetailActivity_ViewBinding implements Unbinder {
    private StoreDetailActivity target;

    /**
     * Kept so unbind can detach each listener; the target itself has no field for the search icon.
     */
    private View leftIconView;
    private View rightIconView;
    private View ivCategoryView;
    private View ivSearchView;

    @UiThread
    public StoreDetailActivity_ViewBinding(final StoreDetailActivity target, View source) {
        this.target = target;

        View view;
        target.storeDetailView = Utils.findRequiredViewAsType(source, R.id.store_detail_view, "field 'storeDetailView'", StoreDetailView.class);
        target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
        // The view is found once and then cast, so the field and the listener refer to the same
        // View instance; castView throws if it is not an ImageView.
        view = Utils.findRequiredView(source, R.id.left_icon, "field 'leftIcon' and method 'onViewClicked'");
        target.leftIcon = Utils.castView(view, R.id.left_icon, "field 'leftIcon'", ImageView.class);
        leftIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through so onViewClicked can tell the three icons
                // apart by id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_icon, "field 'rightIcon' and method 'onViewClicked'");
        target.rightIcon = Utils.castView(view, R.id.right_icon, "field 'rightIcon'", ImageView.class);
        rightIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        view = Utils.findRequiredView(source, R.id.iv_category, "field 'ivCategory' and method 'onViewClicked'");
        target.ivCategory = Utils.castView(view, R.id.iv_category, "field 'ivCategory'", ImageView.class);
        ivCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'editSearch'", EditText.class);
        // Only a method binding, so the view is stored here but not assigned to any field on the
        // target.
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onSearchViewClick'");
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchViewClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreDetailActivity target = this.target;
        // A repeated unbind throws here, before any listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storeDetailView = null;
        target.vBg = null;
        target.leftIcon = null;
        target.rightIcon = null;
        target.searchLayout = null;
        target.line = null;
        target.ivCategory = null;
        target.editSearch = null;

        // Listeners are removed so the views stop calling into the activity after unbind.
        leftIconView.setOnClickListener(null);
        leftIconView = null;
        rightIconView.setOnClickListener(null);
        rightIconView = null;
        ivCategoryView.setOnClickListener(null);
        ivCategoryView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
    }
}
