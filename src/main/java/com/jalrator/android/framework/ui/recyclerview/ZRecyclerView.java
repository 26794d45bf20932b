/*
 * RecyclerView that mirrors its item decorations in a list so they can all be removed at once. The
 * overridden add and remove methods keep that list in step with the base class, and
 * removeAllItemDecorations walks the list.
 */
package com.jalrator.android.framework.ui.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;

public class ZRecyclerView extends RecyclerView {
    private ArrayList<ItemDecoration> itemDecorations = new ArrayList<>(  );
    public ZRecyclerView( Context context ) {
        super( context );
    }

    public ZRecyclerView( Context context, @Nullable AttributeSet attrs ) {
        super( context, attrs );
    }

    public ZRecyclerView( Context context, @Nullable AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
    }

    @Override
    public void addItemDecoration( ItemDecoration decor, int index ) {
        super.addItemDecoration( decor, index );
        itemDecorations.add( decor );
    }

    @Override
    public void removeItemDecoration( ItemDecoration decor ) {
        super.removeItemDecoration( decor );
        itemDecorations.remove( decor );
    }

    public void removeAllItemDecorations() {
        // Iterates over a copy because removeItemDecoration removes entries from itemDecorations
        // while the loop runs.
        ArrayList<ItemDecoration> decorations = new ArrayList<>( itemDecorations );
        int size = decorations.size();
        for (int i = 0; i < size; i ++) {
            removeItemDecoration( decorations.get( i ) );
        }
    }

}
