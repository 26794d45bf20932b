/*
 * Full-size placeholder that shows one of three child views: loading, error or empty. It keeps the
 * current state for click handling. Each state view is built lazily by an overridable create
 * method, given match-parent params, cached and reused. A tap only acts in the error state, where
 * it goes back to loading and calls the retry handler. Error text is drawn by an ErrorView child,
 * or else written into the error view's text1 TextView.
 */
package com.jalrator.android.framework.ui.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrator.android.framework.R;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.NetworkError;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;

public class DefaultLoadingView extends RelativeLayout implements View.OnClickListener, ListLoadingView {

    protected DataRetryHandler retryHandler;
    protected boolean          canPtrWhenEmpty = false;

    private View loadingStateView;
    private View errorStateView;
    private View emptyStateView;

    public DefaultLoadingView(Context context) {
        super(context);
        // Listens to its own clicks so a tap anywhere on the placeholder can start a retry; the
        // other constructor does the same.
        setOnClickListener(this);
    }

    public DefaultLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    protected View createLoadingStateView() {
        return View.inflate(getContext(), R.layout.default_loading_view_state_loading, null);
    }

    protected View createErrorStateView() {
        return View.inflate(getContext(), R.layout.default_loading_view_state_error, null);
    }

    protected View createEmptyStateView() {
        return View.inflate(getContext(), R.layout.default_loading_view_state_empty, null);
    }

    protected RelativeLayout.LayoutParams createStateLayoutParams() {
        // -1 is MATCH_PARENT, so each state view fills this layout.
        return new RelativeLayout.LayoutParams(-1, -1);
    }

    @Override
    public void setRetryHandler(DataRetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public void setCanPTRWhenEmpty(boolean canPTRWhenEmpty) {
        this.canPtrWhenEmpty = canPTRWhenEmpty;
    }

    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR   = 2;
    private static final int STATE_EMPTY   = 3;

    /**
     * The view starts in the loading state before any show call.
     */
    private int state = STATE_LOADING;

    @Override
    public void onClick(View v) {
        if (state == STATE_LOADING) {
            //do nothing
        } else if (state == STATE_ERROR) {
            // Without a handler the tap is ignored and the error view stays.
            if (retryHandler != null) {
                // Switching to loading first means a second tap during the reload does nothing.
                showLoading();
                retryHandler.retry();
            }
        } else if (state == STATE_EMPTY) {
            //do nothing
        }

    }

    @Override
    public void showLoading() {
        state = STATE_LOADING;
        showStateView(getLoadingView());
    }

    @Override
    public void setErrorState(DataMiner.DataMinerError error) {
        state = STATE_ERROR;
        // The error view is shown before its message is filled in; a null error leaves whatever
        // text the view last had.
        View stateView = getErrorView();
        showStateView(stateView);
        if (error != null) {
            //show error
            if (stateView instanceof ErrorView) {
                ((ErrorView) stateView).showError(error);
            } else {
                // This path expects the error layout to contain a TextView with id text1.
                TextView textView = (TextView) ViewUtil.findView(stateView, android.R.id.text1);
                // Error type 2 prefers the error's own message and, when that is blank, falls back
                // to the retry tip with the raw error code. Any other type maps the code through
                // NetworkError.getDescription into the same retry tip.
                if (error.getErrorType() == 2) {
                    String   msg    = StringUtil.isNotBlank(error.getErrorMessage()) ? error.getErrorMessage() : getContext().getString(R.string.tip_error_retry, "未知错误: " + error.getErrorCode());
                    textView.setText(msg);
                } else {
                    textView.setText(getContext().getString(R.string.tip_error_retry, NetworkError.getDescription(error.getErrorCode())));
                }
            }
        }
    }

    @Override
    public void showEmpty() {
        state = STATE_EMPTY;
        View stateView = getEmptyView();
        showStateView(stateView);
        // A state view that implements EmptyView gets onShow on every showEmpty.
        if (stateView instanceof EmptyView) {
            ((EmptyView) stateView).onShow();
        }
    }

    private void showStateView(View stateView) {
        // Only one state view is attached at a time; removing all children also drops anything
        // else added to this layout.
        removeAllViews();
        if (stateView != null) {
            addView(stateView);
        }
    }

    public View getLoadingView() {
        // Built on the first request and cached, so each create method runs at most once per
        // instance.
        if (loadingStateView != null) {
            return loadingStateView;
        }
        loadingStateView = createLoadingStateView();
        loadingStateView.setLayoutParams(createStateLayoutParams());
        return loadingStateView;
    }

    public View getErrorView() {
        if (errorStateView != null) {
            return errorStateView;
        }
        errorStateView = createErrorStateView();
        errorStateView.setLayoutParams(createStateLayoutParams());
        return errorStateView;
    }

    public View getEmptyView() {
        if (emptyStateView != null) {
            return emptyStateView;
        }
        emptyStateView = createEmptyStateView();
        emptyStateView.setLayoutParams(createStateLayoutParams());
        return emptyStateView;
    }

}
