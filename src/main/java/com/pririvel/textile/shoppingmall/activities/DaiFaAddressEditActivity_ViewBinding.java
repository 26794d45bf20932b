/*
 * Copies the eight views that DaiFaAddressEditActivity marks with @BindView into its fields,
 * looking each one up by id in a source view. unbind nulls those fields again. The target is kept
 * between the two calls, and clearing it makes a second unbind fail.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvel.textile.shoppingmall.R;

public class DaiFaAddressEditActivity_ViewBinding implements Unbinder {
    private DaiFaAddressEditActivity target;

    @UiThread
    public DaiFaAddressEditActivity_ViewBinding(DaiFaAddressEditActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type. The quoted field text is
        // used in the error when it does not.
        target.matchingEdit = Utils.findRequiredViewAsType(source, R.id.matching_edit, "field 'matchingEdit'", EditText.class);
        target.matchingBtn = Utils.findRequiredViewAsType(source, R.id.matching_btn, "field 'matchingBtn'", TextView.class);
        target.nameTitle = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'nameTitle'", TextView.class);
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.areaInfo = Utils.findRequiredViewAsType(source, R.id.area_info, "field 'areaInfo'", TextView.class);
        target.addressInfo = Utils.findRequiredViewAsType(source, R.id.address_info, "field 'addressInfo'", EditText.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DaiFaAddressEditActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are nulled, so the binding no longer
        // holds the activity.
        this.target = null;

        target.matchingEdit = null;
        target.matchingBtn = null;
        target.nameTitle = null;
        target.nameEdit = null;
        target.phone = null;
        target.areaInfo = null;
        target.addressInfo = null;
        target.tip = null;
    }
}
