/*
 * Called by LoopView once a drag or fling has snapped to a row, and never while the list is empty.
 */
package com.jalrator.android.framework.ui.loopview;

/**
 * Told the index a LoopView settles on after the user moved it.
 */
public interface LoopListener {
    void onItemSelected(int index);
}
