/*
 * Adapts the platform checked-change callback to a listener that receives this SwitchButton
 * instead of a CompoundButton.
 */
package com.jalrator.android.framework.ui.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch; its listener is told each change of the checked state, whether by a tap or
 * by setChecked.
 */
public class SwitchButton extends SwitchCompat {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton switchButton, boolean isChecked);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        // Null clears the callback; a new listener replaces the old one, since the base class
        // holds only one.
        super.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // SwitchButton.this is passed, so the listener gets the typed switch without a
                // cast.
                listener.onCheckedChanged(SwitchButton.this, isChecked);
            }
        });
    }
}
