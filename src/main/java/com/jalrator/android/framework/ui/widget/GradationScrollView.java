/*
 * ScrollView that reports scroll position changes and over-scroll notifications to optional
 * listeners. onScrollChanged passes the new and old offsets, together with the view itself, to the
 * ScrollViewListener. onOverScrolled records top or bottom over-scroll state from the vertical
 * clamp flag and then forwards the raw values unchanged.
 */
package com.jalrator.android.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class GradationScrollView extends ScrollView {

    //上下滑动监听
    private ScrollViewListener scrollListener = null;

    //上下越界监听
    private IOnOverScrolledListener overScrollListener;
    //是否上越界
    private boolean overScrolledTop = true;
    //是否下越界
    private boolean overScrolledBottom = false;

    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static interface ScrollViewListener {
        void onScrollChanged2(GradationScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public static interface IOnOverScrolledListener {
        void onOverScrolled2(int scrollX, int scrollY, boolean topOver, boolean bottomOver);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean topOver, boolean bottomOver) {
        super.onOverScrolled(scrollX, scrollY, topOver, bottomOver);
        // topOver and bottomOver receive the platform's clampedX and clampedY flags; at scrollY 0
        // a vertical clamp counts as the top edge, anywhere else as the bottom.
        if (scrollY == 0) {
            overScrolledTop = bottomOver;
            overScrolledBottom = false;
        } else {
            overScrolledTop = false;
            overScrolledBottom = bottomOver;
        }

        if (null != overScrollListener) {
            overScrollListener.onOverScrolled2(scrollX, scrollY, topOver, bottomOver);
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The null check lets the view scroll normally when no listener has been set.
        if (this.scrollListener != null) {
            this.scrollListener.onScrollChanged2(this, x, y, oldx, oldy);
        }
    }

}
