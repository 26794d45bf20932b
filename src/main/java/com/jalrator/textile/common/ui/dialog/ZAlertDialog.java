/*
 * Confirmation dialog with a title, added message lines and cancel and OK buttons, built only
 * through the create factory from a fixed layout. create wires both buttons to call the caller's
 * listener and then dismiss. The listeners are read from fields when a button is clicked, so they
 * can be set after create and in any order. The setters return the dialog so calls can be chained
 * before show.
 */
package com.jalrator.textile.common.ui.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrator.textile.common.R;

public class ZAlertDialog extends DialogView{

    private OnClickListener cancelListener;
    private OnClickListener okListener;

    /**
     * The click handlers reach the listeners through the dialog's fields, so setCancelListener and
     * setOkListener work even when called after this method returns.
     */
    public static ZAlertDialog create(Context context){
        ZAlertDialog dialog = new ZAlertDialog(context, R.style.DialogThemeDefalut, R.layout.dialog_alert_ok_cancel);
        View tv_cancel = dialog.getContentView().findViewById(R.id.tv_cancel);
        View tv_ok = dialog.getContentView().findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog.cancelListener != null){
                    dialog.cancelListener.onClick(v);
                }
                // Dismisses whether or not a listener is set, and after the listener has run.
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog.okListener != null){
                    dialog.okListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.setAnimationStyle(R.style.CenterFadeAnim);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * Package-private, so outside code gets the wired buttons only through create.
     */
    ZAlertDialog(Context context, int theme, int layout) {
        super(context, theme, layout);
    }

    public ZAlertDialog setTitle(String text){
        TextView tv_title = (TextView) getContentView().findViewById(R.id.tv_title);
        tv_title.setText(text);
        return this;
    }

    /**
     * Each call appends one more centred message line to the content container; lines are never
     * removed.
     */
    public ZAlertDialog addContent(String content){
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(context.getResources().getColor(R.color.common_text_gray));
        textView.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(lp);
        textView.setText(content);
        ViewGroup content_view = (ViewGroup) getContentView().findViewById(R.id.content);
        content_view.addView(textView);
        return this;
    }

    public ZAlertDialog setCancelText(String text){
        TextView tv_cancel = (TextView) getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setText(text);
        return this;
    }

    public ZAlertDialog setOkText(String text){
        // Looks up the OK button, despite the local variable's name.
        TextView tv_cancel = (TextView) getContentView().findViewById(R.id.tv_ok);
        tv_cancel.setText(text);
        return this;
    }

    public ZAlertDialog setCancelListener(OnClickListener listener){
        this.cancelListener = listener;
        return this;
    }

    public ZAlertDialog setOkListener(OnClickListener listener){
        this.okListener = listener;
        return this;
    }

}
