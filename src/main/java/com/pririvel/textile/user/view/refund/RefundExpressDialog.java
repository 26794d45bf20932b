/*
 * Centered dialog for choosing a courier company, wrapping a RefundExpressListView inside a common
 * refund dialog layout. When an item is picked, the dialog forwards it to the optional OnCallBack
 * and then dismisses itself; the cancel icon only dismisses.
 */
package com.pririvel.textile.user.view.refund;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.model.refund.RefundExpress;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.ui.dialog.DialogView;

public class RefundExpressDialog extends DialogView implements View.OnClickListener {

    private OnCallBack callBack;

    private RefundExpressListView listView;

    /**
     * The constructor is private, so create is the only way in; it inflates the layout this
     * constructor searches for iv_cancel, rl_content and tv_title.
     */
    private RefundExpressDialog(Context context, int theme, View customView) {
        super(context, theme, customView);

        ViewUtil.findView(customView, R.id.iv_cancel).setOnClickListener(this);
        RelativeLayout layout = (RelativeLayout) ViewUtil.findView(customView, R.id.rl_content);
        TextView tvTitle = (TextView) ViewUtil.findView(customView, R.id.tv_title);
        tvTitle.setText("请选择快递公司名称");
        listView = new RefundExpressListView(context);
        listView.setOnCallBack(new RefundExpressListView.OnCallBack() {
            // Notifying the listener before dismiss means the callback runs while the dialog is
            // still showing; a selection with no listener set still closes the dialog.
            @Override
            public void onExpressSelected(RefundExpress refundExpress) {
                if (callBack != null) {
                    callBack.onExpressSelected(refundExpress);
                }
                dismiss();
            }
        });
        // The list is added to rl_content in code, so the layout only needs to provide an empty
        // container.
        layout.addView(listView);
    }

    public static RefundExpressDialog create(Context context) {
        View customView = View.inflate(context, R.layout.refund_dialog_common, null);
        RefundExpressDialog dialog = new RefundExpressDialog(context, R.style.DialogThemeDefalut, customView);
        dialog.setAnimationStyle(com.jalrator.textile.common.R.style.AlphaAnim);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    public void setOnCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Refreshes the embedded list so the courier options are fetched again.
     */
    public void reload() {
        listView.refresh();
    }

    /**
     * Only the cancel icon is registered with this listener, and any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_cancel) {
            dismiss();
        }
    }

    public interface OnCallBack {
        void onExpressSelected(RefundExpress refundExpress);
    }
}
