/*
 * Binds CouponListActivity's tab strip and pager views and loads its tab titles from resources
 * when constructed. unbind nulls the two view fields and may run only once.
 */
package com.pririvel.textile.user.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;
import com.jalrator.android.framework.ui.viewpager.ZTabLayout;
import com.jalrator.android.framework.ui.viewpager.ZViewPager;

/**
 * 优惠券
 */
public class CouponListActivity_ViewBinding implements Unbinder {

    private CouponListActivity target;

    @UiThread
    public CouponListActivity_ViewBinding(CouponListActivity target, View source) {
        this.target = target;

        // Both lookups throw if an id is missing from source or the view has a different type.
        target.tabView = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'tabView'", ZTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ZViewPager.class);
        // Tab titles are loaded from resources once, at bind time, before initPager reads
        // them.
        target.tabs = source.getContext().getResources().getStringArray(R.array.coupon_tabs);
    }

    @CallSuper
    @Override
    public void unbind() {
        CouponListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabView = null;
        // tabs is not cleared here; only the two view fields are reset.
        target.viewPager = null;
    }
}
