/*
 * Draws a filled bar whose horizontal place follows the ViewPager's scroll, with this view
 * registered as the pager's page change listener. onPageScrolled stores the page and fraction that
 * onDraw turns into a left edge, and onPageScrollStateChanged sets the scrolling flag that hides
 * the bar when fades is on. Every callback updates state first and then forwards to the optional
 * listener.
 */
package com.jalrator.android.framework.ui.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * An underline below the current tab that follows the pager's scrolling. Each page owns an equal
 * share of the width; the line is the underline width (at most the tab's width) and sits centred
 * in that share. With fades on, it shows only while the pager scrolls.
 */
public class UnderlinePageIndicator extends View implements PageIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private View tabView;
    private boolean fades = true;
    private boolean scrolling;
    /**
     * Integer.MAX_VALUE means no cap, so the line takes the tab's width, or the page share when
     * there is no laid-out tab.
     */
    private int underlineWidth = Integer.MAX_VALUE;
    private int position;
    private float positionOffset;

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFades(boolean fades) {
        this.fades = fades;
        invalidate();
    }

    public void setSelectedColor(int selectedColor) {
        paint.setColor(selectedColor);
        invalidate();
    }

    public void setUnderlineWidth(int underlineWidth) {
        this.underlineWidth = underlineWidth;
        invalidate();
    }

    /**
     * A tab whose width bounds the underline's.
     */
    public void setTabView(View tabView) {
        this.tabView = tabView;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager keeps its callbacks from moving this indicator after
        // the switch.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Starts on the pager's current page with no fraction, so the bar sits right before any
        // scroll happens.
        position = viewPager.getCurrentItem();
        positionOffset = 0;
        invalidate();
    }

    /**
     * Receives the pager's page changes after this indicator.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // An adapter-less or empty pager draws nothing; with fades on, neither does an idle pager.
        if (count == 0 || (fades && !scrolling)) {
            return;
        }
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        // A tab not laid out yet reports width 0 and is passed over in favour of the page share.
        float lineWidth = Math.min(underlineWidth, tabView != null && tabView.getWidth() > 0 ? tabView.getWidth() : pageWidth);
        // Example: 1000px inside the padding and 4 pages give 250px shares; a 100px line at
        // position 1 with offset 0.5 starts at 250 × 1.5 + 75 = 450 and ends at 550.
        float left = getPaddingLeft() + pageWidth * (position + positionOffset) + (pageWidth - lineWidth) / 2;
        canvas.drawRect(left, getPaddingTop(), left + lineWidth, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // While dragging or settling, onPageScrolled already moves the bar; only a selection made
        // while idle, such as a jump without animation, snaps it here.
        if (!scrolling) {
            this.position = position;
            this.positionOffset = 0;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging and settling both count as scrolling; only IDLE hides a fading bar, and the
        // redraw applies that at once.
        scrolling = state != ViewPager.SCROLL_STATE_IDLE;
        invalidate();
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
