/*
 * Turns a text view into a send-code button: sendCode checks the phone number, disables the view
 * and starts a captcha request through AccountMiners, with the view itself as the observer. A
 * failed request restores the button. A successful one shows a toast and starts a countdown, which
 * keeps the view disabled and rewrites its text on each tick until it reaches zero and resets. The
 * countdown object is shared with the attach and detach hooks, which stop it when the view leaves
 * the window and start it again when it returns.
 */
package com.pririvel.textile.user.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.service.AccountMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.tools.CountDownLogic;

/**
 * 描述：用于发送验证码的TextView，外层逻辑只需要使用sendCode方法，就可以触发请求验证码的流程.
 */
public class SendCodeView extends TextView implements DataMiner.DataMinerObserver {

    /**
     * Non-null while a countdown is running or stopped by a detach; it is set to null at zero.
     */
    private CountDownLogic countDownLogic;

    public SendCodeView(Context context) {
        this(context, null);
    }

    public SendCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 发送验证码请求
     * @param phone 请求验证码的手机号
     * @param type 验证码类型
     */
    public void sendCode(String phone, String type) {
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.showResource(getContext(), R.string.tip_phone_empty);
            return;
        }

        // Exactly 11 characters are required; only the length is checked, not the characters
        // themselves.
        if (phone.length() != 11) {
            ToastUtil.showResource(getContext(), R.string.tip_phone_error);
            return;
        }

        // Disabling before the request blocks repeated taps until a callback resets the view or
        // the countdown ends.
        setEnabled(false);
        setText("发送中...");
        ZData.getMinerFactory(AccountMiners.class)
                .getCaptcha(type, phone, this)
                .start();
    }

    @Override
    public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
        // The reset is posted to the main thread because it changes the view's enabled state,
        // colour and text.
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                resetSendCode();
            }
        });
        return false;
    }

    @Override
    public void onDataArrived(DataMiner dataMiner) {
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showResource(getContext(), R.string.tip_send_code_suc);
                startCountDown();
            }
        });
    }

    /**
     * 开始读秒倒计时
     */
    private void startCountDown() {
        setEnabled(false);
        setTextColor(getResources().getColor(R.color.common_text_gray));
        // The countdown length passed in is 2 * 60 = 120.
        countDownLogic = new CountDownLogic(2 * 60L);
        countDownLogic.setCallback(new CountDownLogic.Callback() {
            @Override
            public void onHmsChanged(int hour, int minute, int second) {
                // At zero the countdown is stopped and dropped before the reset, so a later
                // onAttachedToWindow will not start a finished countdown.
                if (hour == 0 && minute == 0 && second == 0) {
                    if (countDownLogic != null) {
                        countDownLogic.stop();
                        countDownLogic = null;
                    }
                    resetSendCode();
                } else {
                    // Hours are left out and the label shows total seconds left; for example, 1
                    // minute 30 seconds gives 90.
                    int seconds = minute * 60 + second;
                    setText(getResources().getString(R.string.text_send_code_again, seconds));
                }
            }

            @Override
            public void onDhmsChanged(int days, int hours, int minutes, int seconds) {

            }
        });
        countDownLogic.start();
    }

    /**
     * 重置发送验证码按钮
     */
    private void resetSendCode() {
        setEnabled(true);
        setTextColor(getResources().getColor(R.color.common_orange));
        setText(R.string.text_send_code);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts again a countdown that onDetachedFromWindow stopped but kept.
        if (countDownLogic != null) {
            countDownLogic.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (countDownLogic != null) {
            countDownLogic.stop();
        }
        super.onDetachedFromWindow();
    }
}
