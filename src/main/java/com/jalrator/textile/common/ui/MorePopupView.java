/*
 * Provides the dropdown shown from the "more" button: message, home, user-centre and feedback
 * entries, plus an extra container that callers fill. Callers build it only through the two
 * factories, which inflate view_more_popup. init then wires the clicks, positions the content and
 * finally hands the popup to the optional OnMorePopupAction. Each entry's click opens a route and
 * then dismisses the popup.
 */
package com.jalrator.textile.common.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pririvel.textile.R;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.ui.dialog.ZPopwindow;

/**
 * 右上角点击的弹出内容
 */

public class MorePopupView extends ZPopwindow implements View.OnClickListener {

	@BindView(R.id.tv_msg_num)
	NumberBadge tvMsgNum;

	/**
	 * Empty slot in the popup; it is handed to OnMorePopupAction.onPopupReady so callers can add
	 * their own entries.
	 */
	private LinearLayout otherLayout;

	private OnMorePopupAction popupAction;

	public interface OnMorePopupAction {
		void onPopupReady(MorePopupView popupView, ViewGroup otherLayout);
	}

	private MorePopupView(Context context, View contentView, OnMorePopupAction popupAction) {
		super(context, contentView);
		// popupAction is assigned before init runs, because init is what calls onPopupReady.
		this.popupAction = popupAction;
		init(context, contentView);
	}

	private MorePopupView(Context context, View contentView) {
		super(context, contentView);
		init(context, contentView);
	}

	private void init(Context context, View contentView) {
		// Looked up by hand from the content view rather than through a bind call.
		tvMsgNum = (NumberBadge) ViewUtil.findView(getContentView(), com.jalrator.textile.common.R.id.tv_msg_num);
		ViewUtil.findView(getContentView(), com.jalrator.textile.common.R.id.ll_msg).setOnClickListener(this);
		ViewUtil.findView(getContentView(), com.jalrator.textile.common.R.id.ll_home).setOnClickListener(this);
		ViewUtil.findView(getContentView(), com.jalrator.textile.common.R.id.ll_user_center).setOnClickListener(this);
		ViewUtil.findView(getContentView(), com.jalrator.textile.common.R.id.ll_feedback).setOnClickListener(this);
		otherLayout = (LinearLayout) ViewUtil.findView(getContentView(), com.jalrator.textile.common.R.id.ll_other);
		// The cast needs contentView's params to already be RelativeLayout.LayoutParams at this
		// point; the content is then pinned to the right edge with an 8dp gap.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(0, 0, DensityUtil.dip2px(context, 8), 0);
		contentView.setLayoutParams(params);
		// Colour 0 has zero alpha, so the cover becomes fully transparent.
		getContentView().findViewById(com.jalrator.textile.common.R.id.cover_view).setBackgroundColor(0);
		// Called last so the callback receives a popup whose clicks and layout are already set up.
		if (popupAction != null) {
			popupAction.onPopupReady(this, otherLayout);
		}
	}

	/**
	 * Builds the popup with no action, so onPopupReady is never called.
	 */
	public static MorePopupView create(Context context) {
		View contentView = View.inflate(context, com.jalrator.textile.common.R.layout.view_more_popup, null);
		return new MorePopupView(context, contentView);
	}

	public static MorePopupView createWithAction(Context context, OnMorePopupAction popupAction) {
		View contentView = View.inflate(context, com.jalrator.textile.common.R.layout.view_more_popup, null);
		return new MorePopupView(context, contentView, popupAction);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Each known entry opens its route and then closes the popup; clicks from any other id are
		// ignored.
		if (id == com.jalrator.textile.common.R.id.ll_msg) {
			Router.open(getContentView().getContext(), "MessageActivity");
			dismiss();
		} else if (id == com.jalrator.textile.common.R.id.ll_home) {
			Router.open(getContentView().getContext(), "Home.Main");
			dismiss();
		} else if (id == com.jalrator.textile.common.R.id.ll_user_center) {
			Router.open(getContentView().getContext(), "Home.Mine");
			dismiss();
		} else if (id == com.jalrator.textile.common.R.id.ll_feedback) {
			Router.openUri(getContentView().getContext(), "http://www.textile-shop.example/wap/tmpl/member/member_feedback.html");
			dismiss();
		}
	}
}
