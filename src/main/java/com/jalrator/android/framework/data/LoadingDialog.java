/*
 * Shows at most one loading dialog at a time through the static current field. show either creates
 * a dialog for the context's activity or, if current is still showing and attached, only updates
 * its message. dismiss closes the dialog and clears current. The dialog's own dismiss listener
 * also calls dismiss, so current is cleared however the dialog goes away. InteriorDialog records
 * window attachment, so a dialog whose window is gone counts as absent.
 */
package com.jalrator.android.framework.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrator.android.framework.R;
import com.jalrator.android.framework.util.ContextUtil;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ToastUtil;

/**
 * 加载进度对话框
 */
public class LoadingDialog
{

    private static InteriorDialog current = null;
    public static void show(Context context, CharSequence message)
    {
        show(context, message, null);
    }

    public static void show(Context context, CharSequence message, DialogInterface.OnCancelListener cancelListener)
    {
        try {
            Activity activity = ContextUtil.getActivity(context);
            // Nothing is shown when the context yields no activity or the activity is finishing.
            if (activity != null && !activity.isFinishing()) {
                ToastUtil.cancel();

                if (current == null || !current.isShowing() || current.isDetached()) {
                    InteriorDialog dialog = new InteriorDialog(activity, R.style.LoadingDialog);
                    View loadingView = View.inflate(activity, R.layout.loading_dialog, null);
                    // Padding is 10dp left and right and 20dp top and bottom, converted to pixels.
                    int hPadding = DensityUtil.dip2px(activity.getApplicationContext(), 10.0F);
                    int vPadding = DensityUtil.dip2px(activity.getApplicationContext(), 20.0F);
                    loadingView.setPadding(hPadding, vPadding, hPadding, vPadding);
                    TextView messageView = (TextView) loadingView.findViewById(android.R.id.text1);
                    // A null or empty message hides the text view.
                    if (!TextUtils.isEmpty(message)) {
                        messageView.setText(message);
                        messageView.setVisibility(View.VISIBLE);
                    } else {
                        messageView.setVisibility(View.GONE);
                    }
                    dialog.messageView = messageView;
                    dialog.setContentView(loadingView);
                    dialog.show();
                    if (cancelListener != null) {
                        dialog.setOnCancelListener(cancelListener);
                    }

                    // Clears current when the dialog is closed by other means, such as
                    // cancellation, so the next show builds a new dialog.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            LoadingDialog.dismiss();
                        }
                    });

                    current = dialog;
                } else {
                    if (!TextUtils.isEmpty(message)) {
                        current.messageView.setText(message);
                        current.messageView.setVisibility(View.VISIBLE);
                    } else {
                        current.messageView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Throwable e){
            // Any failure while showing is swallowed and current is dropped, so the next call
            // starts fresh.
            current = null;
        }

    }

    public static void show(Context context, @StringRes int messageId)
    {
        // Loads the message text from a string resource.
        show(context, context.getText(messageId));
    }

    public static void show(Context context)
    {
        show(context, null);
    }

    public static void dismiss()
    {
        // A dialog that is not showing or is detached is not dismissed, only forgotten; current
        // ends up null in every case.
        if (current != null && current.isShowing() && !current.isDetached()) {
            current.dismiss();
            current = null;
        }
        current = null;
    }

    static class InteriorDialog extends Dialog
    {
        private TextView messageView;
        /**
         * Stays false until the window detaches, and is set back to false on reattachment.
         */
        private boolean detached;


        public InteriorDialog(Context context, int theme)
        {
            super(context, theme);
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            this.detached = false;
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            this.detached = true;
        }

        public boolean isDetached() {
            return detached;
        }
    }
}
