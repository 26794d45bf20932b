/*
 * Draws thin colored bars between the children of a RecyclerView laid out as a linear list.
 * getItemOffsets reserves dividerSize pixels after each item, below it when vertical and to its
 * right when horizontal. onDraw then paints a rectangle into that gap for each attached child. The
 * orientation fixed at construction must match the layout manager's, because it picks both the
 * side of the gap and the drawing path.
 */
package com.jalrator.android.framework.ui.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrator.android.framework.util.DensityUtil;

public class ListDivider extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int orientation;
    private int dividerSize;
    private boolean includeFirst = true;
    private boolean includeLast;
    /**
     * Insets shrink only the drawn rectangle from each side; the gap reserved in getItemOffsets
     * stays dividerSize wide either way.
     */
    private float insetLeft;
    private float insetRight;
    private float insetBottom;
    private float insetTop;

    public ListDivider( Context context, int orientation, int color ) {
        // The default thickness is 0.5 dp, converted to pixels by DensityUtil for this context.
        this( context, orientation, DensityUtil.dip2px( context, 0.5f ), color );
    }

    public ListDivider( Context context, int orientation, int dividerSize, int color ) {
        this.dividerSize = dividerSize;
        paint = new Paint();
        paint.setColor( color );
        setOrientation( orientation );
    }

    public void setOrientation( int orientation ) {
        // Only the two LinearLayoutManager constants are accepted, and anything else throws, so
        // onDraw and getItemOffsets never see an unknown value.
        if ( orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL ) {
            throw new IllegalArgumentException( "invalid orientation" );
        }
        this.orientation = orientation;
    }

    public ListDivider setIncludeFirst( boolean includeFirst ) {
        this.includeFirst = includeFirst;
        return this;
    }

    public ListDivider setIncludeLast( boolean includeLast ) {
        this.includeLast = includeLast;
        return this;
    }


    @Override
    public void onDraw( Canvas c, RecyclerView parent ) {
        if ( orientation == LinearLayoutManager.VERTICAL ) {
            drawVertical( c, parent );
        } else {
            drawHorizontal( c, parent );
        }
    }

    public void drawVertical( Canvas c, RecyclerView parent ) {
        int dividerLeft = parent.getPaddingLeft();
        int dividerRight = parent.getWidth() - parent.getPaddingRight();
        View child;
        int childCount = parent.getChildCount();

        for ( int i = 0; i < childCount; i++ ) {
            // i counts attached children, so "first" and "last" mean the first and last visible
            // children, not adapter positions 0 and count - 1.
            if ( !includeFirst && i == 0 ) {
                continue;
            }
            if ( !includeLast && i == childCount - 1 ) {
                continue;
            }

            child = parent.getChildAt( i );

            RecyclerView.LayoutParams layoutParams = ( RecyclerView.LayoutParams ) child.getLayoutParams();
            // The bar starts just past the child's bottom margin, inside the gap getItemOffsets
            // added. It spans the parent's width minus its horizontal padding.
            int dividerTop = child.getBottom() + layoutParams.bottomMargin;
            int dividerBottom = dividerTop + dividerSize;

            c.drawRect( dividerLeft + insetLeft, dividerTop + insetTop, dividerRight - insetRight,
                    dividerBottom - insetBottom, paint );
        }
    }

    public void drawHorizontal( Canvas c, RecyclerView parent ) {
        int dividerTop = parent.getPaddingTop();
        int dividerBottom = parent.getHeight() - parent.getPaddingBottom();
        View child;
        int childCount = parent.getChildCount();
        // Every attached child gets a divider on this path, because includeFirst and includeLast
        // are consulted only in drawVertical.
        for ( int i = 0; i < childCount; i++ ) {
            child = parent.getChildAt( i );

            RecyclerView.LayoutParams layoutParams = ( RecyclerView.LayoutParams ) child.getLayoutParams();
            int dividerLeft = child.getRight() + layoutParams.rightMargin;
            int dividerRight = dividerLeft + dividerSize;

            c.drawRect( dividerLeft + insetLeft, dividerTop + insetTop, dividerRight - insetRight,
                    dividerBottom - insetBottom, paint );
        }
    }


    @Override
    public void getItemOffsets( Rect outRect, int itemPosition, RecyclerView parent ) {
        if ( orientation == LinearLayoutManager.VERTICAL ) {
            // Space is reserved after every item, including those whose divider drawVertical
            // skips, so their gap stays empty rather than collapsing.
            outRect.set( 0, 0, 0, dividerSize );
        } else {
            outRect.set( 0, 0, dividerSize, 0 );
        }
    }
}
