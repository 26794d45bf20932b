/*
 * Footer row for incremental list loading, with a spinner and a status line that switch between
 * loading, error and end states. The texts default to string resources and can be replaced. In the
 * error state the whole row can be tapped to retry; the other states remove that tap.
 */
package com.jalrator.android.framework.ui.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrator.android.framework.R;

public class DefaultLoadMoreView extends LinearLayout implements LoadMoreView {

    private CharSequence loadingText;
    private CharSequence errorText;
    private CharSequence endText;

    private ProgressBar progressBar;
    private TextView statusText;
    private DataRetryHandler retryHandler;

    public DefaultLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        loadingText = getResources().getText(R.string.list_more_loading);
        errorText = getResources().getText(R.string.list_more_error);
        endText = getResources().getText(R.string.list_more_end);

        // Inflates into this layout. The spinner and the label are then found by the platform ids
        // progress and text1, which the layout must provide.
        inflate(context, R.layout.default_load_more_view, this);
        progressBar = (ProgressBar) findViewById(android.R.id.progress);
        statusText = (TextView) findViewById(android.R.id.text1);
    }

    /**
     * Each text setter only affects the next show call; the text on screen is left as it is.
     */
    public void setLoadingText(CharSequence loadingText) {
        this.loadingText = loadingText;
    }

    public void setErrorText(CharSequence errorText) {
        this.errorText = errorText;
    }

    public void setEndText(CharSequence endText) {
        this.endText = endText;
    }

    @Override
    public void setOnLoadMoreRetryHandler(DataRetryHandler handler) {
        retryHandler = handler;
    }

    @Override
    public void showLoading() {
        // Clearing the listener stops a second tap from starting another retry while loading.
        setOnClickListener(null);
        progressBar.setVisibility(View.VISIBLE);
        statusText.setText(loadingText);
    }

    @Override
    public void showError() {
        // The tap switches to loading before asking the handler to retry, so it expects
        // setOnLoadMoreRetryHandler to have been called first.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                retryHandler.retry();
            }
        });
        progressBar.setVisibility(View.GONE);
        statusText.setText(errorText);
    }

    @Override
    public void showEnd() {
        setOnClickListener(null);
        // Giving a view a click listener makes it clickable, so unlike showLoading this state also
        // clears clickability explicitly.
        setClickable(false);
        progressBar.setVisibility(View.GONE);
        statusText.setText(endText);
    }
}
