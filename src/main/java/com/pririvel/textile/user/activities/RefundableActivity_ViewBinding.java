/*
 * Binds RefundableActivity's tip text and refundable goods list by id, checking each view's type,
 * and releases both references in unbind, which throws if called twice.
 */
package com.pririvel.textile.user.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.view.refund.RefundableGoodsListView;

public class RefundableActivity_ViewBinding implements Unbinder {
    private RefundableActivity target;

    @UiThread
    public RefundableActivity_ViewBinding(RefundableActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type throws at bind time, naming the field in the
        // message.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.lvRefund = Utils.findRequiredViewAsType(source, R.id.lv_refund, "field 'lvRefund'", RefundableGoodsListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundableActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes the repeat-call check above fail.
        this.target = null;

        target.tvTip = null;
        target.lvRefund = null;

    }
}
