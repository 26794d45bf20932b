/*
 * Looks up the special list view by id and stores it into the activity's field; unbind clears the
 * reference again so the activity no longer holds the view.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.shop.SpecialListView;

public class SpecialListActivity_ViewBinding implements Unbinder {
    private SpecialListActivity target;

    @UiThread
    public SpecialListActivity_ViewBinding(SpecialListActivity target, View source) {
        this.target = target;

        target.lvSpecial = Utils.findRequiredViewAsType(source, R.id.lv_special, "field 'lvSpecial'", SpecialListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialListActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvSpecial = null;
    }
}
