/*
 * Displays a single date heading in the history grid, inflating its own title layout and filling
 * it from the String passed to bind.
 */
package com.pririvel.textile.user.view.history;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
import com.jalrator.android.framework.ui.data.Bindable;

public class HistoryTitleView extends RelativeLayout implements Bindable<String> {

    @BindView(R.id.title)
    TextView title;
    public HistoryTitleView(Context context) {
        this(context,null);
    }

    public HistoryTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation has to come before ButterKnife.bind so that the title TextView exists when it
        // is looked up.
        inflate(context, com.pririvel.textile.user.R.layout.item_hsitory_title,this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(String s) {
        title.setText(s);
    }
}
