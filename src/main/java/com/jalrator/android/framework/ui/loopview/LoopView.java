/*
 * Draws the entries' names as rows shifted by one pixel offset, which touch gestures and an
 * OverScroller fling change and onDraw reads. A drag changes offset directly through the
 * GestureDetector, while a fling hands it to the scroller, whose positions computeScroll copies
 * back each frame. Both paths end in settle, which snaps offset to a whole row and reports that
 * row. setArrayList and setInitPosition reset offset without reporting anything.
 */
package com.jalrator.android.framework.ui.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * A wheel picker: the names of its entries in rows, the selected one in the middle between two
 * lines. Dragging or flinging moves the rows; they settle on a row, which becomes the selected
 * item and is reported to the listener.
 */
public class LoopView extends View {

    /**
     * Rows the view asks for in height when the layout leaves it free.
     */
    private static final int VISIBLE_ROWS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private ArrayList<LoopData> items = new ArrayList<>();
    private LoopListener listener;
    /**
     * Row pitch in pixels, two and a half text sizes: 16sp at density 3 and normal font scale is
     * 48px text, so 120px rows and a 600px default height.
     */
    private final int rowHeight;
    /**
     * How far the rows are moved up, in pixels: the selected item times rowHeight when settled.
     */
    private int offset;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        rowHeight = (int) (textPaint.getTextSize() * 2.5f);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stopping a running fling lets the touch catch the rows where they are; the
                // aborted fling then never reaches settle through computeScroll.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so moving the finger up gives a
                // positive value and moves the rows up; the clamp stops at the first and last
                // entry, e.g. 4 entries with 120px rows allow offsets 0 to 360.
                offset = Math.max(0, Math.min(maxOffset(), offset + (int) distanceY));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A downward fling has a positive velocityY and must lower offset, hence the sign
                // flip; the fling runs only on the y axis, bounded to 0..maxOffset.
                scroller.fling(0, offset, 0, (int) -velocityY, 0, 0, 0, maxOffset());
                invalidate();
                return true;
            }
        });
    }

    /**
     * Shows these entries with the first one selected.
     */
    public void setArrayList(ArrayList<LoopData> items) {
        // A null list becomes an empty one, so size() and onDraw never meet null; the given list
        // object itself is kept.
        this.items = items == null ? new ArrayList<LoopData>() : items;
        setInitPosition(0);
    }

    public void setInitPosition(int position) {
        scroller.forceFinished(true);
        // A position past the end selects the last entry; an empty list gives min(-1, position),
        // then max(0, …) = 0, so offset stays 0. The listener is not told.
        offset = Math.max(0, Math.min(items.size() - 1, position)) * rowHeight;
        invalidate();
    }

    public int getSelectedItem() {
        // Nearest row to the centre: with 120px rows, offset 179 gives 1.49 → 1 and offset 180
        // gives 1.5 → 2.
        return Math.round(offset / (float) rowHeight);
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    private int maxOffset() {
        return Math.max(0, items.size() - 1) * rowHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps a scrolling parent from taking over the vertical drag once the wheel is touched.
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean handled = gestureDetector.onTouchEvent(event);
        // Checked after the detector has seen this up event: if it started a fling the scroller is
        // busy and settling waits for computeScroll; a plain release or tap snaps here.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            settle();
        }
        return handled || event.getActionMasked() == MotionEvent.ACTION_UP;
    }

    @Override
    public void computeScroll() {
        // Runs on each frame after invalidate while a fling is active; the last step lands on the
        // fling's end, which settle then snaps to the nearest row.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            if (scroller.isFinished()) {
                settle();
            }
            invalidate();
        }
    }

    /**
     * Moves to the nearest row and reports it.
     */
    private void settle() {
        int selected = getSelectedItem();
        // Snapping before reporting makes offset exactly selected × rowHeight, so getSelectedItem
        // called from the listener returns the same index.
        offset = selected * rowHeight;
        invalidate();
        if (listener != null && !items.isEmpty()) {
            listener.onItemSelected(selected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height asks for VISIBLE_ROWS rows but resolveSize gives
        // way to an exact or smaller limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rowHeight * VISIBLE_ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        canvas.drawLine(0, center - rowHeight / 2f, getWidth(), center - rowHeight / 2f, linePaint);
        canvas.drawLine(0, center + rowHeight / 2f, getWidth(), center + rowHeight / 2f, linePaint);
        // ascent is negative, so subtracting the average of descent and ascent lowers the baseline
        // enough to centre the glyphs on y.
        float textShift = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            // The entry with index × rowHeight equal to offset lands on the centre; e.g. offset
            // 240 with 120px rows puts entry 2 there and entry 3 one row below.
            float y = center + i * rowHeight - offset;
            float distance = Math.abs(y - center);
            // Rows more than one row past the visible half are not drawn, though the whole list is
            // still walked each frame.
            if (distance > getHeight() / 2f + rowHeight) {
                continue;
            }
            // Only the row within half a row of the centre is black, so during a drag the
            // highlight moves as a row crosses the middle lines.
            textPaint.setColor(distance < rowHeight / 2f ? Color.BLACK : Color.GRAY);
            String name = items.get(i).getName();
            canvas.drawText(name == null ? "" : name, getWidth() / 2f, y - textShift, textPaint);
        }
    }
}
