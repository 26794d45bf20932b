/*
 * A settings-style row inflated from a layout. It has a title, a secondary text and an image icon,
 * plus either an arrow or a switch in the same trailing slot. The constructor inflates the layout
 * named by getViewResId, then binds the five child views into fields with ButterKnife. Only when
 * XML attributes are present does it read the CustomBarView styleable values and push them through
 * the public setters. Code can also call those setters later, but each one needs the binding to
 * have run first.
 */
package com.jalrator.textile.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.widget.SwitchButton;
import com.jalrator.android.framework.util.StringUtil;

public class CustomBarView extends RelativeLayout {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_content)
    TextView subTitle;
    @BindView(R.id.tv_icon)
    ZImageView tvIcon;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.btn_switch)
    SwitchButton btnSwitch;

    public CustomBarView(Context context) {
        this(context, null);
    }

    public CustomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before applyAttributes, because binding looks up the children in the
        // inflated hierarchy. A subclass may supply a different layout as long as it uses the same
        // ids.
        inflate(context, getViewResId(), this);
        applyAttributes(context, attrs);
    }

    protected int getViewResId() {
        return R.layout.custiom_bar_view;
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // Fills the @BindView fields. The setters below dereference these fields, so binding runs
        // even when attrs is null.
        ButterKnife.bind(this, this);
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomBarView);
            String titleText = array.getString(R.styleable.CustomBarView_bTitleText);
            String contentText = array.getString(R.styleable.CustomBarView_bContentText);
            String imageUrl = array.getString(R.styleable.CustomBarView_bImageUrl);
            // Falls back to 0 when the attribute is missing, and setPlaceholder ignores 0. The
            // icon defaults to shown, and the switch to hidden and unchecked.
            int placeholder = array.getResourceId(R.styleable.CustomBarView_bPlaceholder, 0);
            boolean showIcon = array.getBoolean(R.styleable.CustomBarView_bShowIcon, true);
            boolean showSwitchButton = array.getBoolean(R.styleable.CustomBarView_bShowSwitchButton, false);
            boolean isChecked = array.getBoolean(R.styleable.CustomBarView_bIsChecked, false);
            // The TypedArray is recycled once every value is read; the setters below only use the
            // local copies.
            array.recycle();
            setTitleText(titleText);
            setContentText(contentText);
            setChecked(isChecked);
            setPlaceholder(placeholder);
            setImageUrl(imageUrl);
            setSwitchVisible(showSwitchButton);
            setIconVisible(showIcon);
        }
    }

    public void setContentText(String text) {
        if (StringUtil.isBlank(text)) {
            subTitle.setText("");
        } else {
            subTitle.setText(text);
        }
    }

    public void setTitleText(String text) {
        if (StringUtil.isBlank(text)) {
            title.setText("");
        } else {
            title.setText(text);
        }
    }

    public void setChecked(boolean isChecked) {
        btnSwitch.setChecked(isChecked);
    }

    public void setOnCheckedChangeListener(final SwitchButton.OnCheckedChangeListener listener) {
        // Wraps the supplied listener so that null can be passed safely. The wrapper is installed
        // on the switch in either case.
        btnSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                if (listener != null) listener.onCheckedChanged(switchButton, isChecked);
            }
        });
    }

    /**
     * 设置开关按钮显示
     */
    public void setSwitchVisible(boolean visible) {
        // The switch and the arrow share the row's trailing spot, so exactly one of them is
        // visible after this call.
        if (visible) {
            btnSwitch.setVisibility(VISIBLE);
            ivArrow.setVisibility(GONE);
        } else {
            btnSwitch.setVisibility(GONE);
            ivArrow.setVisibility(VISIBLE);
        }
    }

    public void setPlaceholder(int resId) {
        // Ids of 0 or below are ignored, which leaves the icon's current placeholder unchanged.
        if (resId > 0) {
            tvIcon.setPlaceholder(resId);
        }
    }

    public void setImageUrl(String url) {
        tvIcon.setImageUri(url);
    }

    public void setIconVisible(boolean isVisible) {
        tvIcon.setVisibility(isVisible ? VISIBLE : GONE);
    }
}
