/*
 * Gives the text a LoopView draws for one row; a null name draws as a blank row.
 */
package com.jalrator.android.framework.ui.loopview;

/**
 * An entry of a LoopView, shown by its name.
 */
public interface LoopData {
    String getName();
}
