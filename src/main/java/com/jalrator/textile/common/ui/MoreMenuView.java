/*
 * Builds the top-right "more" button from the view_more_menu layout: an icon and a number badge,
 * with a dropdown popup created on demand. ButterKnife fills the two view fields right after
 * inflation. The popup is built once, on the first showPopup, and is reused afterwards.
 */
package com.jalrator.textile.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
import com.jalrator.android.framework.util.DensityUtil;

public class MoreMenuView extends RelativeLayout {
	@BindView(R.id.iv_more)
	ImageView ivMore;

	@BindView(R.id.tv_more_num)
	NumberBadge tvMoreNum;

	private MorePopupView popupView;

	private MorePopupView.OnMorePopupAction popupAction;

	public MoreMenuView(Context context) {
		this(context, null);
	}

	public MoreMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, com.jalrator.textile.common.R.layout.view_more_menu, this);
		// Fills ivMore and tvMoreNum; it must come after inflate, because the views are looked up
		// inside this layout.
		ButterKnife.bind(this);
	}

	/**
	 * Each setter skips its work if binding left the field null.
	 */
	public void setIconBackgroundResource(int resId) {
		if (ivMore != null) {
			ivMore.setBackgroundResource(resId);
		}
	}

	public void setIconImageResource(int resId) {
		if (ivMore != null) {
			ivMore.setImageResource(resId);
		}
	}

	public void setNumber(int number) {
		if (tvMoreNum != null) {
			tvMoreNum.setNumber(number);
		}
	}

	public void showPopup() {
		if (popupView == null) {
			// The popup is created only once and takes popupAction as it is at that moment, so
			// setOnMorePopupAction must be called before the first showPopup to have any effect.
			popupView = MorePopupView.createWithAction(getContext(), popupAction);
		}
		// Drops the popup below this view, pulled up by 8dp.
		popupView.showAsDropDown(this, 0, -DensityUtil.dip2px(getContext(), 8), 0x35);
	}

	public void setOnMorePopupAction(MorePopupView.OnMorePopupAction popupAction) {
		this.popupAction = popupAction;
	}
}
