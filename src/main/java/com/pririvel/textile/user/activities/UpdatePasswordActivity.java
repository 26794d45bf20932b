/*
 * Serves two flows with one form: a logged-in user changes the password for the bound phone, while
 * a logged-out user resets it with a typed phone and a code. onCreate picks the title. When
 * someone is logged in, it also pre-fills the phone and locks the field, or closes if no phone is
 * bound. Submission validates on the device and calls AccountMiners.resetPassword in both flows,
 * with this activity as observer. onDataArrived shows the server message, then logs a logged-in
 * user out and routes to Home.Mine, and otherwise simply finishes.
 */
package com.pririvel.textile.user.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.pririvel.textile.user.service.AccountMiners;
import com.pririvel.textile.user.view.SendCodeView;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.data.entity.BaseDataEntity;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.activity.TitleBarActivity;
import com.jalrator.textile.common.config.Config;
import com.jalrator.textile.common.model.AppStoreInfo;
import com.jalrator.textile.common.model.User;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.tools.AppStoreManager;
import com.jalrator.textile.common.ui.EditTextWithDelete;
import com.jalrator.textile.common.user.LoginManager;

/**
 * 描述：登录后修改登录密码，未登录时通过验证码重置登录密码
 */
public class UpdatePasswordActivity extends TitleBarActivity implements DataMiner.DataMinerObserver {
    @BindView(R.id.edit_user_name)
    EditTextWithDelete editUserName;
    @BindView(R.id.edit_password)
    EditTextWithDelete editPassword;
    @BindView(R.id.show_password)
    ImageView showPassword;
    @BindView(R.id.edit_check_code)
    EditTextWithDelete editCheckCode;
    @BindView(R.id.tv_send_code)
    SendCodeView tvSendCode;
    @BindView(R.id.tv_sure)
    Button tvSure;
    @BindView(R.id.tv_arrangement)
    TextView tvArrangement;
    /**
     * Starts true here, so the first tap applies PasswordTransformationMethod with the
     * ic_hide_password image, then flips to false.
     */
    private boolean passwordHidden = true;

    public static Intent createIntent(Context context) {
        return new Intent(context, UpdatePasswordActivity.class);
    }

    @Override
    protected void parseIntent(Intent it) {

    }

    @Override
    protected void restoreState2(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState2(Bundle outState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
        // res holds the title; the logged-in branch switches it to text_update_password2 and puts
        // that text on the button too, while the logged-out default sets only the title.
        int res = R.string.text_update_password;
        if (LoginManager.isLoggedIn()) {
            res = R.string.text_update_password2;
            tvSure.setText(getResources().getString(res));

            User currentUser = LoginManager.getCurrentUser();
            // Both the bind flag and a non-empty mobile are required, because in this flow the
            // form's phone comes from the account and not from typing.
            if (!currentUser.isBindPhone() || !StringUtil.isNotEmpty(currentUser.getMember_mobile())) {
                ToastUtil.showAsync(this, "亲，您需要绑定手机后才能修改登录密码哟");
                finish();
                return;
            }

            editUserName.setText(currentUser.getMember_mobile());
            // Locks the pre-filled number so the code request and the reset both use the account's
            // phone.
            makeReadOnly(editUserName);
        }
        setTitle(res);
        AppStoreInfo appStoreInfo = AppStoreManager.getInstance().getAppStoreInfo();
        String clientName = appStoreInfo != null ? appStoreInfo.getStoreName() : "客户端";
        tvArrangement.setText(Html.fromHtml(getString(R.string.tip_arrangement, clientName)));
    }

    /**
     * Removes focus, cursor and key input so the text cannot be typed over; the delete action of
     * EditTextWithDelete is given a listener whose click only shows a toast, and onTextEmpty does
     * nothing.
     */
    private void makeReadOnly(EditTextWithDelete editTextWithDelete) {
        editTextWithDelete.setFocusable(false);
        editTextWithDelete.setCursorVisible(false);
        editTextWithDelete.setFocusableInTouchMode(false);
        editTextWithDelete.setKeyListener(null);

        editTextWithDelete.setDeleteListener(new EditTextWithDelete.DeleteListener() {
            @Override
            public void onDeleteClick() {
                ToastUtil.showAsync(UpdatePasswordActivity.this, "不可修改");
            }

            @Override
            public void onTextEmpty() {

            }
        });
    }

    @OnClick({R.id.show_password, R.id.tv_send_code, R.id.tv_sure, R.id.tv_arrangement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.show_password:
                showPassword.setImageResource(passwordHidden ? R.mipmap.ic_hide_password : R.mipmap.ic_show_password);
                editPassword.setTransformationMethod(passwordHidden ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                passwordHidden = !passwordHidden;
                // Moves the cursor to the end of the text after the transformation change; this is
                // skipped when the field is empty.
                if (StringUtil.isNotEmpty(editPassword.getText().toString())) {
                    editPassword.setSelection(editPassword.getText().toString().length());
                }
                break;
            case R.id.tv_send_code:
                // Both flows request the code with the "forgetpwd" purpose; when logged in, the
                // phone is the locked pre-filled number.
                tvSendCode.sendCode(editUserName.getText().toString(), "forgetpwd");
                break;
            case R.id.tv_sure:
                submitPasswordReset();
                break;
            case R.id.tv_arrangement:
                Router.openUri(this, Config.agreementUrl);
                break;
        }
    }

    /**
     * Uses the same order as registration, plus a minimum length after the blank password check: a
     * 5-character password is rejected with hint_password_length, while 6 characters pass.
     */
    private void submitPasswordReset() {
        String userName = editUserName.getText().toString();
        if (StringUtil.isBlank(userName)) {
            ToastUtil.showAsyncResource(this, R.string.tip_phone_empty);
            return;
        }

        if (userName.length() != 11) {
            ToastUtil.showAsyncResource(this, R.string.tip_phone_error);
            return;
        }

        String password = editPassword.getText().toString();
        if (StringUtil.isBlank(password)) {
            ToastUtil.showAsyncResource(this, R.string.tip_input_password);
            return;
        }
        if (password.length() < 6) {
            ToastUtil.showAsyncResource(this, R.string.hint_password_length);
            return;
        }

        String code = editCheckCode.getText().toString();
        if (StringUtil.isBlank(code)) {
            ToastUtil.showAsyncResource(this, R.string.tip_input_code);
            return;
        }

        // resetPassword serves both the logged-in change and the logged-out reset; showLoading
        // attaches the waiting dialog before start.
        ZData.getMinerFactory(AccountMiners.class).resetPassword(userName, password, code, this)
                .showLoading(this, "正在修改请稍后").start();
    }

    /**
     * Does no UI work on failure; it only returns false to DataMiner.
     */
    @Override
    public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
        return false;
    }

    @Override
    public void onDataArrived(final DataMiner dataMiner) {
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // getData is cast to BaseDataEntity; a null result skips only the server message,
                // not the follow-up below.
                BaseDataEntity dataEntity = (BaseDataEntity) dataMiner.getData();
                if (dataEntity != null) {
                    ToastUtil.showAsync(UpdatePasswordActivity.this, dataEntity.getResponseMsg());
                }

                // Login state is read when the result arrives; a logged-in user is logged out and
                // sent to the Home.Mine route, and this branch does not call finish.
                if (LoginManager.isLoggedIn()) {
                    ToastUtil.showAsync(UpdatePasswordActivity.this, "登录密码改变，请重新登录");
                    LoginManager.logout();
                    Router.open(UpdatePasswordActivity.this, "Home.Mine");
                } else {
                    finish();
                }
            }
        });
    }
}
