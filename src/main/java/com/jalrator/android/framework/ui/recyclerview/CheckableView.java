/*
 * Contract for item views that can show a check state and a disabled state, which the adapter
 * drives on every bind.
 */
package com.jalrator.android.framework.ui.recyclerview;

public interface CheckableView {
    void setCheckable( boolean checkable );
    boolean isChecked();
    void setChecked( boolean checked );
    boolean isDisabled();
    void setDisabled( boolean disabled );
}
