/*
 * A ViewPager that runs a show and hide lifecycle for page views implementing Page whenever the
 * adapter is a BasePagerAdapter. Every selection passes through an internal wrapper listener,
 * which first forwards it to the single outside listener. The wrapper then hides the previous page
 * and shows the new one, delaying a page's first initPage and onPageShow by 300ms. The wrapper,
 * selectPage and the posted runnables share currentPosition, currentPage, pageLoaded and
 * pendingShowRunnable. The pager can also block swiping, choose smooth or instant jumps, and size
 * a wrap-content height to the current page.
 */
package com.jalrator.android.framework.ui.viewpager;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

public class ZViewPager extends ViewPager {

    /**
     * Position of the latest selection; delayed first shows compare against it and drop stale
     * work.
     */
    private int currentPosition;
    private boolean scrollable=true;
    private boolean smoothScroll=true;
    private OnPageChangeListenerWrapper pageChangeWrapper=new OnPageChangeListenerWrapper();
    /**
     * Positions whose page has run initPage; it is created in setAdapter, so it stays null until
     * an adapter is set.
     */
    private SparseArray<Boolean> pageLoaded;
    private Page currentPage;
    /**
     * At most one delayed first show is kept; scheduling a new one removes the old one.
     */
    private Runnable pendingShowRunnable;

    public ZViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(pageChangeWrapper);
    }

    public ZViewPager(Context context) {
        super(context);
        setOnPageChangeListener(pageChangeWrapper);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        if(listener instanceof OnPageChangeListenerWrapper){
            super.setOnPageChangeListener(listener);
        }else {
            pageChangeWrapper.delegate=listener;
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // A new map means pages of a new adapter run initPage again, even at positions seen
        // before.
        pageLoaded=new SparseArray<>();
        super.setAdapter(adapter);
    }

    private class OnPageChangeListenerWrapper implements OnPageChangeListener {
        private OnPageChangeListener delegate;

        @Override
        public void onPageScrollStateChanged(int state) {
            if(delegate!=null)delegate.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if(delegate!=null)delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(final int position) {
            // This is set first so that a pending first show for another position sees the change
            // and skips.
            currentPosition=position;
            if(delegate!=null)delegate.onPageSelected(position);
            if(getAdapter() instanceof BasePagerAdapter) {
                View v= ((BasePagerAdapter) getAdapter()).getOrCreateView(getContext(),position);
                final Page page=v instanceof Page?(Page)v:null;
                if(currentPage!=null&&currentPage!=page){
                    currentPage.onPageHide();
                    currentPage=null;
                }
                if(page!=null){
                    // Reference comparison works because only the Boolean.TRUE constant is ever
                    // stored.
                    if(pageLoaded.get(position)==Boolean.TRUE){
                        page.onPageShow();
                        currentPage=page;
                    }else {
                        // 延迟300ms后初始化并显示，期间切换到其他页则不执行
                        if(pendingShowRunnable!=null)removeCallbacks(pendingShowRunnable);
                        pendingShowRunnable=new Runnable() {
                            @Override
                            public void run() {
                                // This guard covers switches that did not remove the runnable,
                                // e.g. selecting unloaded page 1 and then page 2, which is not a
                                // Page: currentPosition is 2, so page 1 never initializes;
                                // currentPage stays null meanwhile.
                                if(currentPosition==position) {
                                    pageLoaded.put(position,Boolean.TRUE);
                                    page.initPage();
                                    page.onPageShow();
                                    currentPage = page;
                                    pendingShowRunnable=null;
                                }
                            }
                        };
                        postDelayed(pendingShowRunnable,300);
                    }
                }
            }

        }

    }

    /**
     * setCurrentItem fires no onPageSelected for the item that is already current, so in that case
     * this path cancels any pending first show and posts the lifecycle work itself.
     */
    public void selectPage(final int position) {
        currentPosition=position;
        if (getCurrentItem() == position) {
            if(pendingShowRunnable!=null){
                removeCallbacks(pendingShowRunnable);
                pendingShowRunnable=null;
            }
            // Post this to make it run later in the loop.
            post(new Runnable() {
                @Override
                public void run() {
                    if(getAdapter() instanceof BasePagerAdapter) {
                        View v= ((BasePagerAdapter) getAdapter()).getOrCreateView(getContext(),position);
                        Page page=v instanceof Page?(Page)v:null;
                        if(currentPage!=null&&currentPage!=page){
                            currentPage.onPageHide();
                            currentPage=null;
                        }
                        if(page!=null){
                            // Here a first show is immediate, and an already loaded page becomes
                            // current again without a new onPageShow.
                            if(pageLoaded.get(position)!=Boolean.TRUE){
                                pageLoaded.put(position,Boolean.TRUE);
                                page.initPage();
                                page.onPageShow();
                            }
                            currentPage=page;
                        }
                    }
                }
            });
        } else {
            // This goes through the overridden setCurrentItem, so smoothScroll applies and the
            // wrapper's onPageSelected runs the lifecycle.
            setCurrentItem(position);
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With swiping off, touches are not consumed and super never sees them, but setCurrentItem
        // and selectPage still change pages.
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Only the one-argument form uses the smoothScroll setting.
        super.setCurrentItem(item, smoothScroll);
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec);
        // A wrap-content or unconstrained height becomes an exact height taken from the content,
        // e.g. a 240px current page gives a 240px pager.
        if (height == View.MeasureSpec.AT_MOST || height == MeasureSpec.UNSPECIFIED) {
            int contentHeight = measureContentHeight(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int measureContentHeight(int widthMeasureSpec) {
        // Measures the cached current page with unlimited height, creating it if needed; a null
        // page, as with an empty adapter, falls back to the children loop.
        if(getAdapter() instanceof BasePagerAdapter){
            View page=((BasePagerAdapter) getAdapter()).getOrCreateView(getContext(),getCurrentItem());
            if(page!=null){
                page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                return page.getMeasuredHeight();
            }
        }
        // The tallest child wins, with a floor of 1px, e.g. children of 120 and 80 give 120, and
        // no children give 1.
        int measureHeight = 1;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (child.getMeasuredHeight() > measureHeight) {
                measureHeight = child.getMeasuredHeight();
            }
        }
        return measureHeight;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The argument equals getCurrentItem, so selectPage always takes its posted branch here.
        super.onRestoreInstanceState(state);
        // 恢复后重新选中当前页
        selectPage(getCurrentItem());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception is blocked the same way, so child views receive the gestures while swiping
        // is off.
        return scrollable&&super.onInterceptTouchEvent(ev);
    }
}
