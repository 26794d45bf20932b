/*
 * Update prompt dialog with a title, a left-aligned message and a vertical column of buttons, one
 * of which can be a ProgressButton that shows download progress. addButton appends buttons with a
 * one-pixel divider between neighbours and remembers the progress button and its label;
 * setUpdateStatus, setProgress and reset then act on that button. The updating flag is kept in the
 * dialog, so a status set before the progress button exists is applied when the button is added.
 */
package com.jalrator.textile.common.ui.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.R;
import com.jalrator.textile.common.ui.ProgressButton;

public class ZUpdateDialog extends DialogView {

    /**
     * Same context as the inherited field, but set only by the one-argument constructor; addButton
     * uses it for the dp padding conversion.
     */
    private Context context2;
    private LinearLayout buttonLayout;
    private ProgressButton progressButton;
    private String buttonText;
    private boolean updating;

    public ZUpdateDialog(Context context) {
        // The delegated constructor inflates the layout, so button_layout can be looked up right
        // afterwards.
        this(context, R.style.DialogThemeDefalut, R.layout.dialog_update);
        this.context2 = context;
        buttonLayout = (LinearLayout) getContentView().findViewById(R.id.button_layout);
        setAnimationStyle(R.style.CenterFadeAnim);
        setGravity(Gravity.CENTER);
    }

    /**
     * 添加button，多个button之间插入分割线
     *
     * @param text             按钮文字
     * @param listener         点击监听
     * @param isProgressButton 是否作为显示进度的按钮
     * @return 当前对话框
     */
    public ZUpdateDialog addButton(String text, OnClickListener listener, boolean isProgressButton) {
        ProgressButton button = new ProgressButton(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(context.getResources().getColor(R.color.common_blue));
        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(lp);
        button.setText(text);
        // The same 15 dp padding, converted to pixels, is applied on all four sides.
        int padding = DensityUtil.dip2px(context2, 15);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        // The divider goes in before the button, so buttons A then B give A, divider, B, and the
        // first button has none.
        addDivider();
        buttonLayout.addView(button);
        // If several buttons are flagged, only the last one is tracked; it takes on the stored
        // updating state at once.
        if (isProgressButton) {
            buttonText = text;
            progressButton = button;
            setUpdateStatus(updating);
        }
        return this;
    }

    private void addDivider() {
        // Any existing child means a button was already added.
        if (buttonLayout.getChildCount() > 0) {
            View divider = new View(context);
            // One pixel high, full width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            divider.setBackgroundResource(R.color.common_bg_dark);
            divider.setLayoutParams(lp);
            buttonLayout.addView(divider);
        }
    }

    public ZUpdateDialog(Context context, int theme, int layout) {
        super(context, theme, layout);
    }

    public ZUpdateDialog setTitle(String text) {
        TextView tv_title = (TextView) getContentView().findViewById(R.id.tv_title);
        tv_title.setText(text);
        return this;
    }

    public ZUpdateDialog setContent(String content) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(context.getResources().getColor(R.color.common_text_gray));
        textView.setGravity(Gravity.LEFT);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(lp);
        // Content that StringUtil reports as empty is shown as an empty string.
        if (StringUtil.isEmpty(content)) {
            content = "";
        }
        textView.setText(content);
        ViewGroup content_view = (ViewGroup) getContentView().findViewById(R.id.content);
        content_view.addView(textView);
        return this;
    }

    /**
     * Ignored until a progress button has been added.
     */
    public void setProgress(int progress) {
        if (progressButton != null) {
            progressButton.setProgress(progress);
        }
    }

    /**
     * A progress button must have been added first, because this reads it without a null check.
     */
    public boolean isFinished() {
        return progressButton.isFinished();
    }

    public void setUpdateStatus(boolean updating) {
        this.updating = updating;
        if (progressButton != null) {
            progressButton.setUpdateStatus(updating);
        }
    }

    /**
     * Clears the stored updating flag, marks the progress button unfinished and restores the label
     * saved by addButton. A progress button must already exist.
     */
    public void reset(){
        this.updating = false;
        progressButton.setFinish(false);
        progressButton.setText(buttonText);
    }
}
