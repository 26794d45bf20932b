/*
 * Minimal concrete holder that wraps one view; the adapter uses it directly for header and footer
 * views.
 */
package com.jalrator.android.framework.ui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder( View view ) {
        super( view );
    }
}
