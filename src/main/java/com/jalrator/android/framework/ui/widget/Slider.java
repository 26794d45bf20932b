/*
 * Hosts a ViewPager and two indicator views and keeps them in step through a page change listener
 * that maps the pager position to a page index. When looping, the adapter reports LOOP_ROUNDS
 * copies of the provider's pages and maps each position back with modulo, so the pager can move
 * far in either direction. A posted Runnable advances one page every PLAY_INTERVAL milliseconds
 * and reposts itself while autoPlay is set. setSliderProvider and setLoop rebuild the pages and go
 * back to the first one.
 */
package com.jalrator.android.framework.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrator.android.framework.util.DensityUtil;

/**
 * A banner pager over the pages of its SliderProvider, with a dot (type 0) or "n/N" (type 1)
 * indicator. It loops unless setLoop(false), plays on by itself every few seconds until
 * stopAutoPlay, and is ratio times as wide as high when a ratio is set.
 */
public class Slider extends FrameLayout {

    public interface SliderProvider {
        int getCount();

        /**
         * convertView is always null: every page view is new.
         */
        View getView(Context context, int position, View convertView);
    }

    public interface OnSlideClickListener {
        void onSlideClick(Slider slider, int position);
    }

    private static final long PLAY_INTERVAL = 3000;
    /**
     * A looping pager holds this many rounds of the pages and starts in the middle one.
     */
    private static final int LOOP_ROUNDS = 1000;

    private final ViewPager viewPager;
    private final DotIndicator dotIndicator;
    private final TextView numberIndicator;
    private SliderProvider provider;
    private OnSlideClickListener slideClickListener;
    private float ratio;
    private boolean loop = true;
    private boolean autoPlay = true;
    private int indicatorType = 0;

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            // With one page or none there is nothing to move to, but the chain of posts still goes
            // on.
            if (getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // Past the adapter's last position it wraps to 0; when looping that is reached
                // only after all rounds, otherwise it is the step from the last page back to the
                // first.
                viewPager.setCurrentItem(next < viewPager.getAdapter().getCount() ? next : 0);
            }
            scheduleNext();
        }
    };

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int margin = DensityUtil.dip2px(context, 6);
        dotIndicator = new DotIndicator(context);
        numberIndicator = new TextView(context);
        numberIndicator.setTextColor(Color.WHITE);
        numberIndicator.setShadowLayer(2, 0, 0, Color.BLACK);
        // Both indicators get the same bottom-centre placement; setIndicatorType decides which one
        // is visible.
        for (View indicator : new View[]{dotIndicator, numberIndicator}) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            params.setMargins(margin, margin, margin, margin);
            addView(indicator, params);
        }
        viewPager.setAdapter(new SliderAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (getCount() > 0) {
                    // Pager positions fold back to page indices: with 4 pages, position 2001 shows
                    // page 1, as "2/4".
                    showPosition(position % getCount());
                }
            }
        });
        // There is no provider yet, so this hides both indicators.
        setIndicatorType(0);
    }

    public void setSliderProvider(SliderProvider provider) {
        this.provider = provider;
        showFirstPage();
        // Autoplay is on by default, so setting a provider starts the timer unless stopAutoPlay
        // ran before.
        if (autoPlay) {
            startAutoPlay();
        }
    }

    public void setOnSlideClickListener(OnSlideClickListener listener) {
        this.slideClickListener = listener;
    }

    /**
     * width / height; 0 leaves the height to the layout.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        // Rebuilds the pages, because the adapter's count depends on this flag.
        showFirstPage();
    }

    public void startAutoPlay() {
        autoPlay = true;
        // scheduleNext removes any pending post first, so repeated calls still leave a single
        // timer.
        scheduleNext();
    }

    public void stopAutoPlay() {
        autoPlay = false;
        // Removing the pending post ends the self-reposting chain.
        removeCallbacks(playNext);
    }

    /**
     * 0 dots, 1 "n/N" text.
     */
    public void setIndicatorType(int indicatorType) {
        this.indicatorType = indicatorType;
        // Either indicator stays hidden with fewer than two pages.
        dotIndicator.setVisibility(indicatorType == 0 && getCount() > 1 ? VISIBLE : GONE);
        numberIndicator.setVisibility(indicatorType == 1 && getCount() > 1 ? VISIBLE : GONE);
    }

    /**
     * Where the indicator sits, as a Gravity of this view.
     */
    public void setIndicatorGravity(int gravity) {
        ((LayoutParams) dotIndicator.getLayoutParams()).gravity = gravity;
        ((LayoutParams) numberIndicator.getLayoutParams()).gravity = gravity;
        // The gravity was changed on the existing LayoutParams, which needs a new layout pass to
        // move the views.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            // Height follows the offered width: 1080px at ratio 2 gives 540px, passed on as an
            // exact size.
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void showFirstPage() {
        viewPager.getAdapter().notifyDataSetChanged();
        dotIndicator.setCount(getCount());
        setIndicatorType(indicatorType);
        // The middle round starts at a multiple of the page count, so it shows page 0 with 500
        // rounds of room on each side: 4 pages start at position 2000.
        viewPager.setCurrentItem(isLooping() ? getCount() * (LOOP_ROUNDS / 2) : 0, false);
        // The indicators are set directly here instead of waiting for the page change listener.
        showPosition(0);
    }

    private int getCount() {
        return provider == null ? 0 : provider.getCount();
    }

    private boolean isLooping() {
        // A single page never loops, so it cannot be swiped away from.
        return loop && getCount() > 1;
    }

    private void showPosition(int position) {
        dotIndicator.setPosition(position);
        numberIndicator.setText((position + 1) + "/" + getCount());
    }

    private void scheduleNext() {
        removeCallbacks(playNext);
        if (autoPlay) {
            postDelayed(playNext, PLAY_INTERVAL);
        }
    }

    private class SliderAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Looping multiplies the page count by LOOP_ROUNDS, e.g. 4 pages give 4000 positions.
            return isLooping() ? Slider.this.getCount() * LOOP_ROUNDS : Slider.this.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Modulo maps every round to the same provider page; the click listener captures this
            // page index, not the pager position.
            final int index = position % Slider.this.getCount();
            View view = provider.getView(container.getContext(), index, null);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (slideClickListener != null) {
                        slideClickListener.onSlideClick(Slider.this, index);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed, so notifyDataSetChanged in showFirstPage destroys and
            // recreates all page views.
            return POSITION_NONE;
        }
    }
}
