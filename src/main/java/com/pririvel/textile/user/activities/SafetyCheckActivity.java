/*
 * Runs a code-verification step for the logged-in user. onCreate shows a toast and finishes when
 * the page type extra is missing, no one is logged in, or the user has no bound phone. Otherwise
 * it shows the masked phone number and waits for VerificationCodeInput to report a complete code.
 * It then swaps the input for a progress bar and sends the code through
 * AccountMiners.checkSafetyCode. A failure restores the input; a success finishes the screen,
 * first opening BindPhoneActivity when the page type is "updatephone".
 */
package com.pririvel.textile.user.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.pririvel.textile.user.service.AccountMiners;
import com.pririvel.textile.user.view.SendCodeView;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.util.KeyboardUtil;
import com.jalrator.android.framework.util.NumberUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.model.User;
import com.jalrator.textile.common.tools.AnimationUtil;
import com.jalrator.textile.common.ui.text.VerificationCodeInput;
import com.jalrator.textile.common.user.LoginManager;

/**
 * 描述：安全验证输入验证码
 */
public class SafetyCheckActivity extends BaseActivity {
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.v_code_input)
    VerificationCodeInput vCodeInput;
    @BindView(R.id.v_send_code)
    SendCodeView vSendCode;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Assigned only from the "param_pagetype" extra in parseIntent; it decides what follows a
     * successful check.
     */
    private String pageType;

    @Override
    protected void parseIntent(Intent it) {
        pageType = it.getStringExtra("param_pagetype");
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
        setContentView(R.layout.activity_check_code);
        ButterKnife.bind(this);
        // pageType is assigned only in parseIntent, so an intent without the extra ends here with
        // a toast and finish.
        if (StringUtil.isEmpty(pageType)) {
            ToastUtil.showAsync(this, "参数丢失");
            finish();
            return;
        }

        if (LoginManager.isLoggedOut()) {
            ToastUtil.showAsync(this, "请登录后再进行验证操作");
            finish();
            return;
        }

        // The guards run in order, so getCurrentUser is reached only when someone is logged in; a
        // false bind flag or an empty mobile closes the screen.
        User user = LoginManager.getCurrentUser();
        if (!user.isBindPhone() || StringUtil.isEmpty(user.getMember_mobile())) {
            ToastUtil.showAsync(this, "请绑定手机后再进行验证操作");
            finish();
            return;
        }

        tvTip.setText(getResources().getString(R.string.check_code_phone_tip, NumberUtil.maskPhoneNumber(LoginManager.getCurrentUser().getMember_mobile())));
        // Completing the code input triggers submission, with no button involved; the input is
        // hidden and the progress bar shown while the request runs.
        vCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                vCodeInput.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                verifyCode(pageType, content);
            }
        });
    }

    @OnClick({R.id.iv_close, R.id.v_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.v_send_code:
                // Uses the account's stored mobile rather than any typed value, so the code goes
                // to the number masked in tvTip.
                vSendCode.sendCode(LoginManager.getCurrentUser().getMember_mobile(), "safetycheck");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides the keyboard through vCodeInput's window, so the keyboard opened for code entry
        // does not stay up after the screen closes.
        KeyboardUtil.hideKeyboard(vCodeInput);
    }

    /**
     * The parameters are final because the anonymous observer reads them later; the checks here
     * repeat the pageType guard and reject an empty code before any request is made.
     */
    private void verifyCode(final String pageType, final String code) {
        if (StringUtil.isEmpty(pageType)) {
            ToastUtil.showAsync(this, "验证类型不能为空");
            return;
        }
        if (StringUtil.isEmpty(code)) {
            ToastUtil.showAsync(this, "验证码不能为空");
            return;
        }

        ZData.getMinerFactory(AccountMiners.class).checkSafetyCode(code, new DataMiner.DataMinerObserver() {
            @Override
            public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
                // On failure the input is brought back, enabled and revealed with an animation,
                // and the progress bar removed, so the user can type the code again.
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtil.hideKeyboard(vCodeInput);
                        progressBar.setVisibility(View.GONE);
                        vCodeInput.setVisibility(View.VISIBLE);
                        vCodeInput.setEnabled(true);
                        AnimationUtil.getInstance().circularReveal(vCodeInput, null);
                    }
                });
                // Returns false to DataMiner after scheduling the UI restore.
                return false;
            }

            @Override
            public void onDataArrived(DataMiner dataMiner) {
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only "updatephone" opens BindPhoneActivity, passing the verified code
                        // along; any other page type just finishes.
                        if (StringUtil.equalsNullSafe(pageType, "updatephone")) {   // 是否为绑定手机的安全验证
                            startActivity(BindPhoneActivity.createCheckCodeIntent(SafetyCheckActivity.this, code));
                        }

                        finish();
                    }
                });
            }
        }).start();
    }
}
