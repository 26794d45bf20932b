/*
 * Stand-in for aakira expandable-layout's listener adapter (not served): empty callbacks to override.
 */
package com.github.aakira.expandablelayout;

public abstract class ExpandableLayoutListenerAdapter {

    /** Before the layout opens. */
    public void onPreOpen() {
    }

    /** Before the layout closes. */
    public void onPreClose() {
    }
}
