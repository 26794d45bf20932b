/*
 * Shows a bottom-anchored dialog that collects a payment password, with a checkbox to show or mask
 * it and a link for a forgotten password. Commit passes non-empty text to DataCallBack but leaves
 * the dialog open, so the caller decides when to dismiss. Cancel only dismisses. The
 * forgotten-password link opens whatever route was given to setForgetRoute.
 */
package com.pririvel.textile.user.view.cash;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.pririvel.textile.user.R;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.ui.dialog.DialogView;

public class PayPasswordDialog extends DialogView implements View.OnClickListener {

    private DataCallBack callback;
    private EditText passwordEdit;
    /**
     * Route opened by the forget link. It stays null until setForgetRoute is called.
     */
    private String forgetRoute;

    public interface DataCallBack {

        public void onPasswordEntered(String password);
    }

    public static PayPasswordDialog create(Context context) {
        PayPasswordDialog dialog = new PayPasswordDialog(context);

        return dialog;
    }

    public PayPasswordDialog(Context context) {
        super(context, R.style.DialogThemeDefalut, R.layout.dialog_pay_password);

        setAnimationStyle(R.style.BottomToTopAnim);
        setGravity(Gravity.BOTTOM);

        ((CheckBox) (ViewUtil.findView(getContentView(), R.id.cb_password)))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Unchecked shows the plain characters and checked masks them, so the box
                        // works as a hide toggle. passwordEdit is assigned later in the
                        // constructor, but that happens before any user check change can run this
                        // code.
                        passwordEdit.setTransformationMethod(!isChecked ?
                                HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());

                        // Moves the cursor back to the end of the text after the display mode
                        // changes.
                        passwordEdit.setSelection(passwordEdit.getText().toString().length());
                    }
                });

        ViewUtil.findView(getContentView(), R.id.tv_cancel).setOnClickListener(this);
        ViewUtil.findView(getContentView(), R.id.tv_commit).setOnClickListener(this);
        ViewUtil.findView(getContentView(), R.id.tv_forget).setOnClickListener(this);

        passwordEdit = ((EditText) ViewUtil.findView(getContentView(), R.id.et_password));
    }

    public void setDataCallBack(DataCallBack callBack) {
        this.callback = callBack;
    }

    public void setForgetRoute(String forgetRoute) {
        this.forgetRoute = forgetRoute;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_commit) {
            // An empty field shows a toast asking for the password and never reaches the callback.
            if (StringUtil.isEmpty(passwordEdit.getText().toString())) {
                ToastUtil.showAsync(getContentView().getContext(), "请填写支付密码");
            } else {
                if (callback != null) {
                    callback.onPasswordEntered(passwordEdit.getText().toString());
                }
            }
        } else if (id == R.id.tv_cancel) {
            // Cancel closes the dialog without calling the callback.
            dismiss();
        } else if (id == R.id.tv_forget) {
            // Leaves this dialog open while the route is opened, and passes the route exactly as
            // it was set, including null if setForgetRoute was never called.
            Router.openUri(getContentView().getContext(), forgetRoute);
        }
    }
}
