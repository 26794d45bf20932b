/*
 * Runs the sign-up screen. ButterKnife fills the view fields in onCreate, and onViewClicked
 * dispatches taps on the four tappable views. submitRegister checks the phone, password and code
 * on the device before passing them to the AccountMiners register request, with this activity as
 * the request observer. After a success, onDataArrived closes the screen with RESULT_OK;
 * onDataFailed does no work of its own. The send-code view receives the typed phone with the
 * "register" purpose, and the agreement text names the current app store or a generic fallback.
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
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.activity.TitleBarActivity;
import com.jalrator.textile.common.config.Config;
import com.jalrator.textile.common.model.AppStoreInfo;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.tools.AppStoreManager;
import com.jalrator.textile.common.ui.EditTextWithDelete;

/**
 * 描述：注册
 */
public class RegisterActivity extends TitleBarActivity implements DataMiner.DataMinerObserver {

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
     * Chooses which password transformation the next eye-icon tap applies, and flips after each
     * tap; it starts false, so the first tap applies PasswordTransformationMethod and shows the
     * ic_hide_password image.
     */
    private boolean passwordHidden;

    /**
     * Carries no extras, which matches parseIntent reading nothing.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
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
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setTitle(R.string.register);
        // With no AppStoreInfo the generic client name is used, so the agreement string still gets
        // its argument; the formatted resource is parsed as HTML so its markup renders as styled
        // text.
        AppStoreInfo appStoreInfo = AppStoreManager.getInstance().getAppStoreInfo();
        String clientName = appStoreInfo != null ? appStoreInfo.getStoreName() : "客户端";
        tvArrangement.setText(Html.fromHtml(getString(R.string.tip_arrangement, clientName)));
    }

    @OnClick({R.id.show_password, R.id.tv_send_code, R.id.tv_sure, R.id.tv_arrangement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.show_password:
                showPassword.setImageResource(passwordHidden ? R.mipmap.ic_hide_password : R.mipmap.ic_show_password);
                editPassword.setTransformationMethod(passwordHidden ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                passwordHidden = !passwordHidden;
                break;
            case R.id.tv_send_code:
                // Sends whatever phone is typed as it stands; the blank and length checks in
                // submitRegister do not run before this request.
                tvSendCode.sendCode(editUserName.getText().toString(), "register");
                break;
            case R.id.tv_sure:
                submitRegister();
                break;
            case R.id.tv_arrangement:
                Router.openUri(this, Config.agreementUrl);
                break;
        }
    }

    /**
     * Stops at the first failing field with that field's own toast, in the order phone blank,
     * phone length, password blank, code blank; only when all pass does the request start.
     * Example: a 10-character phone shows tip_phone_error and never reaches the password check.
     */
    private void submitRegister() {
        String userName = editUserName.getText().toString();
        if (StringUtil.isBlank(userName)) {
            ToastUtil.showAsyncResource(this, R.string.tip_phone_empty);
            return;
        }

        // Checks length only, not digits: exactly 11 characters passes and 10 or 12 fail.
        if (userName.length() != 11) {
            ToastUtil.showAsyncResource(this, R.string.tip_phone_error);
            return;
        }

        String password = editPassword.getText().toString();
        if (StringUtil.isBlank(password)) {
            ToastUtil.showAsyncResource(this, R.string.tip_input_password);
            return;
        }

        String code = editCheckCode.getText().toString();
        if (StringUtil.isBlank(code)) {
            ToastUtil.showAsyncResource(this, R.string.tip_input_code);
            return;
        }
        // register builds the request with this activity as observer; showLoading attaches the
        // waiting dialog before start launches it.
        ZData.getMinerFactory(AccountMiners.class).register(userName, password, code, this)
                .showLoading(this, "正在注册请稍后").start();
    }

    /**
     * Does no UI work on failure; it only returns false to DataMiner.
     */
    @Override
    public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
        return false;
    }

    /**
     * The new account can log in: the screen closes with RESULT_OK, back to the login form.
     */
    @Override
    public void onDataArrived(DataMiner dataMiner) {
        // The toast, setResult and finish are posted to the main thread because they touch the
        // activity's UI and lifecycle from a data callback.
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showAsync(RegisterActivity.this, "注册成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
