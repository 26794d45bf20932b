/*
 * Supplies the loading, error and empty views for DefaultLoadingView through its overridden
 * factory methods. Each view is built with createStateLayoutParams. The error view picks its text
 * from a DataMinerError. The empty view shows emptyText and emptyIconRes and supports
 * pull-to-refresh, which calls the outer retryHandler when canPtrWhenEmpty allows it.
 */
package com.jalrator.textile.common.loadingview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.NetworkError;
import com.jalrator.android.framework.ui.data.DefaultLoadingView;
import com.jalrator.android.framework.ui.data.EmptyView;
import com.jalrator.android.framework.ui.data.ErrorView;
import com.jalrator.android.framework.ui.data.PTRConfig;
import com.jalrator.android.framework.ui.data.PTRContainer;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ZLoadingView extends DefaultLoadingView {
    /**
     * Read only when the empty view is built, so changing it afterwards does not affect an empty
     * view that already exists.
     */
    private
    @DrawableRes
    int emptyIconRes;

    private CharSequence emptyText;

    @Override
    protected View createLoadingStateView() {
        // Inflated with no parent, which is why layout params are set explicitly afterwards.
        View view = inflate(getContext(), R.layout.z_loading_view_loading, null);
        view.setLayoutParams(createStateLayoutParams());
        return view;
    }

    @Override
    protected View createErrorStateView() {
        View view = new ZErrorView(getContext());
        view.setLayoutParams(createStateLayoutParams());
        return view;
    }

    @Override
    protected View createEmptyStateView() {
        ZEmptyView view = new ZEmptyView(getContext());
        view.titleView.setText(emptyText);
        view.iconView.setImageResource(emptyIconRes);
        view.setLayoutParams(createStateLayoutParams());
        return view;
    }

    protected ZLoadingView() {
        super(null);
    }

    /**
     * Static because it needs nothing from the outer view. The layout is inflated into this
     * RelativeLayout and the title and icon are looked up by the platform ids.
     */
    private static class ZErrorView extends RelativeLayout implements ErrorView {
        private TextView titleView;
        private ImageView iconView;

        public ZErrorView(Context context) {
            super(context);
            inflate(context, R.layout.z_loading_view_error, this);
            this.setBackgroundColor(getResources().getColor(R.color.common_bg_dark));
            titleView = ViewUtil.findView(this, android.R.id.title);
            iconView = ViewUtil.findView(this, android.R.id.icon);

        }

        @Override
        public void showError(DataMiner.DataMinerError error) {
            // Error type 2 shows the error's own message, or "未知错误: " plus the code when that
            // message is blank. For example, a blank message with code 500 reads "未知错误: 500".
            // Other types map the code through NetworkError.getDescription. Both branches use the
            // same icon.
            if (error.getErrorType() == 2) {
                iconView.setImageResource(R.mipmap.ic_no_network);
                titleView.setText(StringUtil.isNotBlank(error.getErrorMessage()) ? error
                        .getErrorMessage() : "未知错误: " + error.getErrorCode());
            } else {
                iconView.setImageResource(R.mipmap.ic_no_network);
                titleView.setText(NetworkError.getDescription(error.getErrorCode()));
            }
        }
    }

    /**
     * An inner, non-static class because its pull handler reads canPtrWhenEmpty and retryHandler
     * from the enclosing loading view.
     */
    private class ZEmptyView extends PTRContainer implements EmptyView {
        TextView titleView;
        ImageView iconView;

        public ZEmptyView(Context context) {
            super(context);
            PTRConfig.applyDefaults(this);

            // Pulling is allowed only when canPtrWhenEmpty is set, and a started pull asks
            // retryHandler to retry. Nothing happens if no handler is set.
            this.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return canPtrWhenEmpty;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    if (retryHandler != null) {
                        retryHandler.retry();
                    }
                }
            });

            View contentView = inflate(getContext(), R.layout.z_loading_view_empty, null);
            titleView = ViewUtil.findView(contentView, android.R.id.title);
            iconView = ViewUtil.findView(contentView, android.R.id.icon);
            // The -1 width and height are MATCH_PARENT, so the empty layout fills the container.
            addView(contentView, -1, -1);
            // Called by hand because this container is built in code, not inflated from XML, so
            // the pull-to-refresh layout still picks up its child as it would after inflation.
            this.onFinishInflate();
        }

        @Override
        public void onShow() {
            // Ends any refresh still running, so the pull header collapses whenever the empty
            // state is shown again.
            refreshComplete();
        }
    }

}
