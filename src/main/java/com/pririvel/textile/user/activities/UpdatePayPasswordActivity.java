/*
 * Lets a logged-in user with a bound phone number set a new payment password, confirmed by a check
 * code requested for that number. onCreate verifies login and phone binding and finishes at once
 * otherwise; it then fills in the masked-phone tip and the agreement text. All four clickable
 * views share onViewClicked, which toggles password visibility, requests a code, submits, or opens
 * the agreement URL. submitPayPassword validates the inputs locally before handing the password
 * and code to the AccountMiners request, which shows a loading indicator and closes the screen on
 * success.
 */
package com.pririvel.textile.user.activities;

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

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.service.AccountMiners;
import com.pririvel.textile.user.view.SendCodeView;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.util.NumberUtil;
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

public class UpdatePayPasswordActivity extends TitleBarActivity {
    @BindView(com.pririvel.textile.R.id.tv_phone)
    TextView tvPhone;
    @BindView(com.pririvel.textile.R.id.edit_password)
    EditTextWithDelete editPassword;
    @BindView(com.pririvel.textile.R.id.show_password)
    ImageView showPassword;
    @BindView(com.pririvel.textile.R.id.edit_check_code)
    EditTextWithDelete editCheckCode;
    @BindView(R.id.tv_send_code)
    SendCodeView tvSendCode;
    @BindView(R.id.tv_sure)
    Button tvSure;
    @BindView(com.pririvel.textile.R.id.tv_arrangement)
    TextView tvArrangement;
    /**
     * Flipped on each eye-icon click. Starting from true, the first click applies the masking
     * transformation and the ic_hide_password icon, and the second click switches back to plain
     * text.
     */
    private boolean passwordHidden = true;


    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void saveState2(Bundle outState) {

    }

    @Override
    protected void restoreState2(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pay_password);
        ButterKnife.bind(this);
        setTitle(R.string.text_update_pay_password);
        // A logged-out user gets a toast, and the activity finishes without any further view
        // setup.
        if (LoginManager.isLoggedIn()) {
            User currentUser = LoginManager.getCurrentUser();
            // The activity needs both the bound flag and a non-empty mobile number, because the
            // number feeds the tip text and code requests. The return keeps setup from continuing
            // after finish.
            if (!currentUser.isBindPhone() || !StringUtil.isNotEmpty(currentUser.getMember_mobile())) {
                ToastUtil.showAsync(this, "亲，您需要绑定手机后才能修改支付密码哟");
                finish();
                return;
            }
            // The tip string is formatted with the masked number rather than the raw one.
            tvPhone.setText(getResources().getString(R.string.check_code_phone_tip, NumberUtil.maskPhoneNumber(currentUser.getMember_mobile())));

            AppStoreInfo appStoreInfo = AppStoreManager.getInstance().getAppStoreInfo();
            // Falls back to a fixed label when no store info is loaded, so the agreement text
            // always gets a name to format.
            String storeName = appStoreInfo != null ? appStoreInfo.getStoreName() : "客户端";
            // The tip resource is parsed as HTML so that its markup renders as styled text.
            tvArrangement.setText(Html.fromHtml(getString(R.string.tip_arrangement, storeName)));

        } else {
            ToastUtil.showAsync(this, "亲，登录后才能修改支付密码哟");
            finish();
        }
    }

    @OnClick({R.id.show_password, R.id.tv_send_code, R.id.tv_sure, R.id.tv_arrangement})
    public void onViewClicked(View view) {
        // Serves the four ids bound in the view binding; any other id falls through and nothing
        // happens.
        if (view.getId() == R.id.show_password) {
            showPassword.setImageResource(passwordHidden ? R.mipmap.ic_hide_password : R.mipmap.ic_show_password);
            editPassword.setTransformationMethod(passwordHidden ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
            passwordHidden = !passwordHidden;
            // Changing the transformation method can move the cursor, so it is put back at the
            // end; empty text is skipped.
            if (StringUtil.isNotEmpty(editPassword.getText().toString())) {
                editPassword.setSelection(editPassword.getText().toString().length());
            }

        } else if (view.getId() == R.id.tv_send_code) {
            // Reads the mobile number from the current user again; onCreate has already ensured it
            // is non-empty.
            tvSendCode.sendCode(LoginManager.getCurrentUser().getMember_mobile(), "forgetppw");

        } else if (view.getId() == R.id.tv_sure) {
            submitPayPassword();

        } else if (view.getId() == R.id.tv_arrangement) {
            Router.openUri(this, Config.agreementUrl);
        }

    }

    private void submitPayPassword() {
        final String password = editPassword.getText().toString();
        // Checks run in order: blank password, then length, then blank code, each with its own
        // toast. A whitespace-only password counts as blank, and "12345" fails the length check
        // because 5 < 6.
        if (StringUtil.isBlank(password)) {
            ToastUtil.showAsyncResource(this, R.string.tip_input_password);

        } else if (password.length() < 6) {
            ToastUtil.showAsyncResource(this, R.string.hint_password_length);

        } else {
            final String code = editCheckCode.getText().toString();
            if (StringUtil.isBlank(code)) {
                ToastUtil.showAsyncResource(this, R.string.tip_input_code);

            } else {
                // The loading indicator is attached before start launches the request; the
                // observer's onDataFailed returns false and onDataArrived closes the screen.
                ZData.getMinerFactory(AccountMiners.class).updatePayPassword(password, code, new DataMiner.DataMinerObserver() {
                    @Override
                    public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
                        return false;
                    }

                    @Override
                    public void onDataArrived(DataMiner dataMiner) {
                        // finish is routed through the main thread so it runs there whichever
                        // thread delivers the result.
                        TaskUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                }).showLoading(this, "正在修改请稍后").start();
            }
        }
    }
}
