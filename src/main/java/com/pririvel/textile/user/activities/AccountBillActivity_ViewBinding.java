/*
 * Connects AccountBillActivity's ButterKnife fields to views in its layout and clears them again.
 * The constructor fills both fields from the source view, and unbind sets them back to null;
 * unbind may run only once.
 */
package com.pririvel.textile.user.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.view.account.AccountBillListView;
import com.jalrator.android.framework.ui.widget.FlowLayout;

public class AccountBillActivity_ViewBinding implements Unbinder {
    private AccountBillActivity target;

    @UiThread
    public AccountBillActivity_ViewBinding(AccountBillActivity target, View source) {
        this.target = target;

        // A view that is missing or of the wrong class makes this lookup throw, and the message
        // names the field.
        target.rlTypes = Utils.findRequiredViewAsType(source, R.id.rl_types, "field 'rlTypes'", FlowLayout.class);
        target.dataView = Utils.findRequiredViewAsType(source, R.id.data_view, "field 'dataView'", AccountBillListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountBillActivity target = this.target;
        // A second call to unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTypes = null;
        target.dataView = null;
    }
}
