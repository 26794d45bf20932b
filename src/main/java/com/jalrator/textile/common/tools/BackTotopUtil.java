/*
 * Adds a floating back-to-top button to a RecyclerView. After every scroll, a listener checks
 * whether the last visible item is past a threshold, then shows or dismisses a PopupWindow near
 * the bottom-right of the screen. The live popup is kept in the RecyclerView's tag under
 * R.id.tag_id_popup, so repeated scroll events reuse it instead of stacking windows. Tapping the
 * button calls scrollToTop. A lifecycle listener on the hosting activity, which must be a
 * BaseActivity, dismisses the popup when the activity is destroyed.
 */
package com.jalrator.textile.common.tools;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalrator.android.framework.util.ContextUtil;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.textile.common.R;
import com.jalrator.textile.common.activity.BaseActivity;

public class BackTotopUtil {
    /**
     * Uses a 16 dp margin from the right edge and 48 dp from the bottom.
     */
    public static void attachBackToTop(RecyclerView recyclerView) {
        attachBackToTopAt(recyclerView, 16, 48);
    }

    /**
     * xDp and yDp are margins in dp from the screen's right and bottom edges; a null view gets no
     * listener at all.
     */
    public static void attachBackToTopAt(RecyclerView recyclerView, final int xDp, final int yDp) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    boolean isBeyond = isBeyondFirstPage(recyclerView);
                    // Runs on every scroll event, so the toggle must tolerate repeated calls with
                    // the same state.
                    toggleBackToTopButton(recyclerView, isBeyond, xDp, yDp);
                }
            });
        }
    }


    /**
     * A linear layout counts as past the first page when its last visible position is above 10, a
     * staggered grid when it is above 20; a missing or other layout manager gives false.
     */
    public static boolean isBeyondFirstPage(RecyclerView recyclerView) {
        boolean isBeyond = false;
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                isBeyond = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() > 10;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager)
                        .findLastVisibleItemPositions(null);
                if (lastPositions != null && lastPositions.length > 0) {
                    // Takes the last span's entry, so two spans reporting [21, 22] give 22, which
                    // is past 20.
                    int lastPos = lastPositions[lastPositions.length - 1];
                    isBeyond = lastPos > 20;
                }
            }
        }
        return isBeyond;
    }

    /**
     * Jumps instantly when far down (above 40 for linear, above 80 for staggered) and animates
     * otherwise; recyclerView must not be null here.
     */
    public static void scrollToTop(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            if(((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() > 40) {
                recyclerView.scrollToPosition(0);
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager)
                    .findLastVisibleItemPositions(null);
            if (lastPositions != null && lastPositions.length > 0) {
                int lastPos = lastPositions[lastPositions.length - 1];
                if (lastPos > 80) {
                    recyclerView.scrollToPosition(0);
                } else {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        }
    }

    private static void toggleBackToTopButton(final RecyclerView recyclerView, boolean shouldShow, int xDp, int yDp) {
        // The tag carries the popup between scroll events; it is null before the first show and
        // after a dismissal.
        PopupWindow popupWindow = (PopupWindow) recyclerView.getTag(R.id.tag_id_popup);
        final Activity activity = ContextUtil.getActivity(recyclerView.getContext());

        if (activity == null || activity.isFinishing())
            return;

        if (shouldShow) {
            // A tagged popup that is no longer showing is replaced by a new one.
            if (popupWindow == null || !popupWindow.isShowing()) {
                ImageView imageView = new ImageView(activity);
                imageView.setImageResource(R.mipmap.ic_to_top);
                int padding = DensityUtil.dip2px(activity, 4.0F);
                imageView.setPadding(padding, padding, padding, padding);
                FrameLayout frameLayout = new FrameLayout(activity);
                frameLayout.addView(imageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // The square side is 54 dp, and the 4 dp padding sits inside it.
                int length = DensityUtil.dip2px(activity, 54.0F);
                PopupWindow newPopupWindow = new PopupWindow(frameLayout, length, length);
                newPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                // Example at density 3 on a 1080x1920 screen: the side is 162 px, so x = 1080 -
                // 162 - 48 = 870 and y = 1920 - 162 - 144 = 1614.
                int x = metrics.widthPixels - length - DensityUtil.dip2px(activity, xDp);
                int y = metrics.heightPixels - length - DensityUtil.dip2px(activity, yDp);
                newPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, x, y);

                // The cast on the next line fails for activities that are not BaseActivity; the
                // listener it registers dismisses this popup on destroy.
                recyclerView.setTag(R.id.tag_id_popup, newPopupWindow);
                ((BaseActivity) activity).addLifeCycleListener(new DismissPopupListener(newPopupWindow));
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BackTotopUtil.scrollToTop(recyclerView);
                    }
                });
            }
        } else {
            if (popupWindow != null && popupWindow.isShowing()) {
                ((BaseActivity) activity).removeLifeCycleListener(new DismissPopupListener(null));
                try {
                    popupWindow.dismiss();
                } catch (Throwable t) {

                }
                // Clearing the tag lets the next show build a fresh popup.
                recyclerView.setTag(R.id.tag_id_popup, null);
            } else if (popupWindow != null) {
                recyclerView.setTag(R.id.tag_id_popup, null);
            }
        }
    }

    private static class DismissPopupListener extends BaseActivity.SimpleOnActivityLifeCycleChangedListener {
        PopupWindow popupWindow;

        public DismissPopupListener(PopupWindow popupWindow) {
            this.popupWindow = popupWindow;
        }

        @Override
        public void onDestroy2() {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Dropping the reference stops the listener from holding the popup after destroy.
            popupWindow = null;
        }

        @Override
        public boolean equals(Object obj) {
            // Every instance equals every other, with a constant hashCode to match, so a newly
            // made instance compares equal to the registered one.
            return obj instanceof DismissPopupListener;
        }

        @Override
        public int hashCode() {
            return 0;
        }
    }
}
