/*
 * Lays out keyword chips in a flow layout that wraps them over lines, with setMaxLine(4) setting
 * the line limit. setKeyWords rebuilds the chips from a list, building each one in
 * createKeyWordView with this view as its click listener. onClick sends the tapped chip's text to
 * the registered OnKeyWordClickListener.
 */
package com.jalrator.textile.common.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalrator.android.framework.ui.widget.FlowLayout;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.textile.common.R;

import java.util.ArrayList;

public class SearchKeyWordLayout extends FlowLayout implements View.OnClickListener {

    private OnKeyWordClickListener keyWordClickListener;

    /**
     * Only the attribute-set constructor exists, which fits its use as an inflated child that
     * SearchKeyView finds by id.
     */
    public SearchKeyWordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLine(4);
    }

    public void setOnKeyWordClickListener(OnKeyWordClickListener listener){
        this.keyWordClickListener= listener;
    }

    public void setKeyWords(ArrayList<String> keyWords){
        // Clearing first makes each call replace the chips instead of adding to them; a null list
        // just leaves the layout empty.
        removeAllViews();
        if(keyWords != null) {
            for(int i = 0, size = keyWords.size(); i < size; i ++) {
                addView(createKeyWordView(keyWords.get(i)));
            }
        }
    }

    /**
     * Each chip is 25dp tall with 8dp padding on the left and right, a minimum width of 5 × 8 =
     * 40dp, 12sp centered text and 4dp margins on every side.
     */
    private View createKeyWordView(String keyword) {
        TextView keyWordView = new TextView(getContext());
        keyWordView.setText(keyword);
        keyWordView.setBackgroundResource(R.drawable.filter_button_bg_selector);
        keyWordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        keyWordView.setTextColor(getResources().getColorStateList(R.color.fitler_button_text_color_selector));
        int horizontalPadding = DensityUtil.dip2px(getContext(), 8);

        keyWordView.setMinWidth(5 * horizontalPadding);
        keyWordView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        keyWordView.setGravity(Gravity.CENTER);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(), 25));
        layoutParams.leftMargin = layoutParams.rightMargin = DensityUtil.dip2px(getContext(), 4);
        layoutParams.topMargin = layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 4);
        keyWordView.setLayoutParams(layoutParams);
        keyWordView.setOnClickListener(this);
        return keyWordView;
    }

    @Override
    public void onClick(View v) {
        if(keyWordClickListener != null) {
            keyWordClickListener.onKeyWordClick(((TextView) v).getText().toString());
        }
    }


    /**
     * SearchKeyView implements this to save the clicked keyword and to pass it on to its own
     * listener.
     */
    public interface OnKeyWordClickListener {
        void onKeyWordClick(String keyWord);
    }
}
