/*
 * Connects an AddressItemView to its child views by filling its four view fields and routing
 * clicks on the default checkbox, the delete view and the edit view into onViewClicked. It keeps
 * those three clickable views so that unbind can detach their listeners and null every reference.
 * After that, the binding cannot be used again.
 */
package com.pririvel.textile.user.view.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvel.textile.user.R;

public class AddressItemView_ViewBinding implements Unbinder {
    private AddressItemView target;

    private View viewDefaultAddress;
    private View viewDelAddress;
    private View viewEditAddress;

    @UiThread
    public AddressItemView_ViewBinding(final AddressItemView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type, so a
        // layout change shows up at bind time rather than as a later null.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        // A single lookup serves both the ctDefaultAddress field and its click handler.
        view = Utils.findRequiredView(source, R.id.ct_default_address, "field 'ctDefaultAddress' and method 'onViewClicked'");
        target.ctDefaultAddress = Utils.castView(view, R.id.ct_default_address, "field 'ctDefaultAddress'", CheckedTextView.class);
        viewDefaultAddress = view;
        // DebouncingOnClickListener drops a click that comes before the previous one has been
        // handled, so a quick double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_del_address, "method 'onViewClicked'");
        viewDelAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit_address, "method 'onViewClicked'");
        viewEditAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressItemView target = this.target;
        // A second unbind throws instead of doing nothing. Clearing target first marks the binding
        // as spent before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.ctDefaultAddress = null;

        viewDefaultAddress.setOnClickListener(null);
        viewDefaultAddress = null;
        viewDelAddress.setOnClickListener(null);
        viewDelAddress = null;
        viewEditAddress.setOnClickListener(null);
        viewEditAddress = null;
    }
}
