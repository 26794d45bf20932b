/*
 * Pull-to-refresh frame that installs its own header from every constructor. The header is a ring
 * that fills as the user pulls and spins while refreshing. It follows each phase through the
 * PtrUIHandler callbacks the frame sends it, and a mostly horizontal drag does not start a pull.
 */
package com.jalrator.android.framework.ui.data;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jalrator.android.framework.R;
import com.jalrator.android.framework.util.ViewUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PTRContainer extends PtrFrameLayout {

    public PTRContainer(Context context) {
        super(context);
        onShow();
    }

    public PTRContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        onShow();
    }

    public PTRContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onShow();
    }

    private void onShow() {
        disableWhenHorizontalMove(true);

        // Each instance gets its own header, which is passed both to setHeaderView and to
        // addPtrUIHandler.
        MyPtrHeader header = new MyPtrHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }


    static class MyPtrHeader extends RelativeLayout implements PtrUIHandler {

        /**
         * Found by id progress_bar in my_ptr_header, so that layout must contain a CircleProgress
         * with that id.
         */
        CircleProgress progressView;

        public MyPtrHeader(Context context) {
            super(context);
            inflate(context, R.layout.my_ptr_header, this);
            progressView = (CircleProgress) ViewUtil.findView(this, R.id.progress_bar);
        }

        /**
         * refreshing is true from refresh begin until complete. refreshComplete stays true until
         * the next reset, so the ring follows the header again while it closes.
         */
        boolean refreshing;
        boolean refreshComplete;

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            // A reset leaves the ring empty and still, ready for the next pull.
            progressView.setProgress(0);
            progressView.stopSpin();
            refreshing = false;
            refreshComplete = false;
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            progressView.setProgress(0);
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            // A full, spinning ring marks the refresh in progress.
            progressView.setProgress(100);
            progressView.startSpin();
            refreshing = true;
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            refreshing = false;
            refreshComplete = true;
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator mPtrIndicator) {
            // While a refresh runs the ring stays full. Otherwise progress is the pull offset as a
            // percent of the refresh offset: 60 of 120 px gives 50, and 180 gives 150, which
            // setProgress caps at 100.
            if (!refreshing || refreshComplete) {
                progressView.setProgress(mPtrIndicator.getCurrentPosY() * 100 / mPtrIndicator.getOffsetToRefresh());
            }
        }
    }


}
