/*
 * Supplies the title each item is grouped and indexed under.
 */
package com.jalrator.android.framework.ui.recyclerview.indexable;

public interface IndexableModelInterface {

    String getIndexTitle();

}
