/*
 * Shows a dialog that lists refund reasons for the user to pick. create inflates the shared dialog
 * layout and sets theme, animation and centre gravity. The constructor wires the cancel icon and
 * the title, then embeds a RefundReasonListView. A pick is forwarded to the optional callBack and
 * the dialog then closes itself. reload asks the embedded list to refresh.
 */
package com.pririvel.textile.user.view.refund;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.model.refund.RefundReason;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.ui.dialog.DialogView;

public class RefundReasonDialog extends DialogView implements View.OnClickListener
{
    private RefundReasonListView listView;
    private OnCallBack           callBack;

    /**
     * Private so every instance comes from create, which supplies the inflated layout and applies
     * the animation and gravity.
     */
    private RefundReasonDialog(Context context, int theme, View layout)
    {
        super(context, theme, layout);
        View ivCancel = ViewUtil.findView(layout, R.id.iv_cancel);
        ivCancel.setOnClickListener(this);
        RelativeLayout llContent = (RelativeLayout) ViewUtil.findView(layout, R.id.rl_content);
        TextView tvTitle = (TextView) ViewUtil.findView(layout, R.id.tv_title);
        tvTitle.setText("请选择退换原因");
        listView = new RefundReasonListView(context);
        listView.setOnCallBack(new RefundReasonListView.OnCallBack()
        {
            @Override
            public void onSelected(RefundReason reason)
            {
                // callBack may be unset. The dialog still dismisses on a pick even when no one is
                // listening.
                if (null != callBack)
                {
                    callBack.onSelected(reason);
                }
                // Dismissal happens after the callback returns, so the receiver runs while the
                // dialog is still showing.
                dismiss();
            }
        });
        llContent.addView(listView);
    }

    public static RefundReasonDialog create(Context context)
    {
        View inflate = View.inflate(context, R.layout.refund_dialog_common, null);
        RefundReasonDialog dialog = new RefundReasonDialog(context, R.style.DialogThemeDefalut, inflate);
        dialog.setAnimationStyle(com.jalrator.textile.common.R.style.AlphaAnim);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Only iv_cancel registers this listener, but the id check keeps other views from closing
        // the dialog if they are ever wired here.
        if (v.getId() == R.id.iv_cancel)
        {
            dismiss();
        }
    }

    public void setCallBack(OnCallBack callBack)
    {
        this.callBack = callBack;
    }

    /**
     * This delegates to the list's refresh, so calling reload is how the reasons are fetched
     * again.
     */
    public void reload()
    {
        listView.refresh();
    }

    public interface OnCallBack
    {
        void onSelected(RefundReason reason);
    }
}
