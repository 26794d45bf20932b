/*
 * Simplest AdapterDataView: its content view is a bare RecyclerView, inflated from
 * R.layout.recyclerview with the adapter already attached. Subclasses still provide the adapter
 * and the fetching.
 */
package com.jalrator.android.framework.ui.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.jalrator.android.framework.R;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;

public abstract class ListDataView<Data> extends AdapterDataView<Data> {

    public ListDataView(Context context) {
        super(context);
    }

    public ListDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View inflateRecyclerView(RecyclerViewBaseAdapter<Data, ?> adapter) {
        RecyclerView recyclerView = (RecyclerView) inflate(getContext(), R.layout.recyclerview, null);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    protected RecyclerView findRecyclerView(View containerView) {
        // Valid only for views from inflateRecyclerView above, which return the RecyclerView
        // itself.
        return (RecyclerView) containerView;
    }

}
