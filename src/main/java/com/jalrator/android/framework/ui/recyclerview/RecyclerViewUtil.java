/*
 * Each public setter funnels into one of three private routines that run the same sequence. Each
 * clears the decorations a ZRecyclerView has tracked, then installs a linear, grid or staggered
 * layout manager with the requested orientation. It then enables the scroll bar on the scrolling
 * axis, installs a fresh DefaultItemAnimator and adds the given decoration if there is one.
 * Clearing first lets a ZRecyclerView switch layouts repeatedly without dividers piling up, while
 * a plain RecyclerView keeps its earlier decorations.
 */
package com.jalrator.android.framework.ui.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Helpers that configure a RecyclerView's layout manager, animator and decoration in code.
 */
public class RecyclerViewUtil {

    /**
     * colorRes is used as a color value. Color.TRANSPARENT means no divider at all; any other
     * color adds a 0.5 dp ListDivider.
     */
    public static void setVerticalLinearLayout(RecyclerView recyclerView, @ColorInt int colorRes ) {
        setLinearLayout( recyclerView, colorRes, LinearLayoutManager.VERTICAL );
    }
    public static void setHorizontalLinearLayout( RecyclerView recyclerView, @ColorInt int colorRes ) {
        setLinearLayout( recyclerView, colorRes, LinearLayoutManager.HORIZONTAL );
    }

    /**
     * Pass null as layoutManager to get a new one with spanCount columns. A supplied manager keeps
     * its own span count, so spanCount is unused in that case.
     */
    public static void setVerticalGridLayout( RecyclerView recyclerView, GridLayoutManager layoutManager,
                                              int spanCount, RecyclerView.ItemDecoration decoration) {
        setGridLayout( recyclerView, layoutManager, LinearLayoutManager.VERTICAL,
                spanCount, decoration );
    }

    public static void setHorizontalGridLayout( RecyclerView recyclerView, GridLayoutManager layoutManager,
                                              int spanCount, RecyclerView.ItemDecoration decoration) {
        setGridLayout( recyclerView, layoutManager, LinearLayoutManager.HORIZONTAL,
                spanCount, decoration );
    }

    public static void setVerticalStaggeredGrid( RecyclerView recyclerView, int spanCount,
                                                 RecyclerView.ItemDecoration decoration) {
        setStaggeredGridLayout( recyclerView, LinearLayoutManager.VERTICAL, spanCount, decoration );
    }

    /**
     * Horizontal staggered grids get no decoration, but any decorations tracked by a ZRecyclerView
     * are still removed.
     */
    public static void setHorizontalStaggeredGrid( RecyclerView recyclerView, int spanCount) {
        setStaggeredGridLayout( recyclerView, LinearLayoutManager.HORIZONTAL, spanCount, null);
    }

    private static void setLinearLayout( RecyclerView recyclerView, @ColorInt int colorRes, int orientation ) {
        RecyclerView.ItemDecoration decoration = null;
        if ( colorRes != Color.TRANSPARENT ) {
            Context context = recyclerView.getContext();
            // The divider's orientation matches the layout manager's, which ListDivider needs to
            // reserve its gap on the correct side.
            decoration = new ListDivider( context, orientation, colorRes );
        }
        setLinearLayoutManager( recyclerView, orientation, decoration );
    }

    public static void setLinearLayoutManager( RecyclerView recyclerView, int orientation,
                                               RecyclerView.ItemDecoration decoration ) {
        // Only a ZRecyclerView can list its own decorations, so only it is cleared.
        if ( recyclerView instanceof ZRecyclerView ) {
            ( ( ZRecyclerView ) recyclerView).removeAllItemDecorations();
        }

        Context context = recyclerView.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager( context );
        layoutManager.setOrientation( orientation );
        recyclerView.setLayoutManager( layoutManager );

        if ( orientation == LinearLayoutManager.HORIZONTAL ) {
            recyclerView.setHorizontalScrollBarEnabled( true );
        } else {
            recyclerView.setVerticalScrollBarEnabled( true );
        }
        recyclerView.setItemAnimator( new DefaultItemAnimator() );


        if ( decoration != null ) {
            recyclerView.addItemDecoration( decoration );
        }
    }

    private static void setGridLayout( RecyclerView recyclerView, GridLayoutManager layoutManager, int orientation,
                                      int spanCount, RecyclerView.ItemDecoration decoration) {
        if ( recyclerView instanceof ZRecyclerView ) {
            ( ( ZRecyclerView ) recyclerView ).removeAllItemDecorations();
        }

        if ( layoutManager == null ) {
            // A manager built here lacks the adapter's header/footer span lookup, unless a
            // RecyclerViewBaseAdapter is attached afterwards and installs it in
            // onAttachedToRecyclerView.
            layoutManager = new GridLayoutManager( recyclerView.getContext(), spanCount );
        }
        layoutManager.setOrientation( orientation );
        recyclerView.setLayoutManager( layoutManager );

        if ( orientation == LinearLayoutManager.HORIZONTAL ) {
            recyclerView.setHorizontalScrollBarEnabled( true );
        } else {
            recyclerView.setVerticalScrollBarEnabled( true );
        }
        recyclerView.setItemAnimator( new DefaultItemAnimator() );

        if ( decoration != null ) {
            recyclerView.addItemDecoration( decoration );
        }
    }


    private static void setStaggeredGridLayout(RecyclerView recyclerView, int orientation, int spanCount,
                                               RecyclerView.ItemDecoration decoration) {
        if ( recyclerView instanceof ZRecyclerView ) {
            ( ( ZRecyclerView ) recyclerView).removeAllItemDecorations();
        }

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager( spanCount, orientation );

        // With GAP_HANDLING_NONE, the manager leaves gaps between columns as they are instead of
        // re-laying out items to close them.
        layoutManager.setGapStrategy( StaggeredGridLayoutManager.GAP_HANDLING_NONE );
        recyclerView.setLayoutManager( layoutManager );

        if ( orientation == LinearLayoutManager.HORIZONTAL ) {
            recyclerView.setHorizontalScrollBarEnabled( true );
        } else {
            recyclerView.setVerticalScrollBarEnabled( true );
        }

        recyclerView.setItemAnimator( new DefaultItemAnimator() );

        if ( decoration != null ) {
            recyclerView.addItemDecoration( decoration );
        }
    }
}
