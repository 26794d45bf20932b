/*
 * Moves items while a drag is active by watching touch moves: when the finger reaches another
 * movable cell, the adapter is asked to move the item there and that cell becomes the drag
 * position. dragPosition both marks an active drag and tracks where the dragged item now sits.
 */
package com.jalrator.android.framework.ui.widget.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A grid whose items can be reordered by dragging: after startEditMode(position), the item moves
 * to each cell the finger passes over (when its adapter says it is movable) until the finger is
 * lifted or stopEditMode is called. The adapter must implement DynamicGridAdapterInterface.
 */
public class DynamicGridView extends GridView {

    private int dragPosition = INVALID_POSITION;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startEditMode(int position) {
        if (getInterface().isItemMovable(position)) {
            dragPosition = position;
            // Stops an enclosing scroll container from taking over the drag's move events.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    public void stopEditMode() {
        dragPosition = INVALID_POSITION;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragPosition == INVALID_POSITION) {
            // Outside a drag the grid scrolls and clicks as usual; during one, super is skipped,
            // so it does neither.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                // pointToPosition gives INVALID_POSITION between or outside cells; e.g. dragging
                // from 2 over 5 calls moveItem(2, 5), then over 4 calls moveItem(5, 4).
                if (target != INVALID_POSITION && target != dragPosition && getInterface().isItemMovable(target)) {
                    getInterface().moveItem(dragPosition, target);
                    dragPosition = target;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopEditMode();
                break;
            default:
                break;
        }
        return true;
    }

    private DynamicGridAdapterInterface getInterface() {
        return (DynamicGridAdapterInterface) getAdapter();
    }
}
