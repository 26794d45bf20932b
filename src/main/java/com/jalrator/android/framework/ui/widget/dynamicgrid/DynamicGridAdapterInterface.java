/*
 * Operations a draggable grid needs from its adapter: reordering, per-position movability and
 * column count.
 */
package com.jalrator.android.framework.ui.widget.dynamicgrid;

public interface DynamicGridAdapterInterface {

    void moveItem(int oldPosition , int newPosition);
    boolean isItemMovable(int position);
    int  getColumnCount();
}
