/*
 * Shows a screen that asks the user to bind a phone number, fading its root in when it is created
 * and offering three choices. An open id comes in through the "open_id" extra set by createIntent.
 * parseIntent reads it back, and it is passed on to BindPhoneActivity when the user chooses to
 * bind. Closing asks for confirmation and, if confirmed, posts an app-exit event on the default
 * EventBus. Logging out clears the login and closes this screen.
 */
package com.pririvel.textile.user.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.pririvel.textile.R;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.eventbus.ExitAppEvent;
import com.jalrator.textile.common.ui.dialog.ZAlertDialog;
import com.jalrator.textile.common.user.LoginManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机提示页
 */
public class BindPhoneTipActivity extends BaseActivity {

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    private String openId;

    /**
     * The extra is added only for a non-blank id, so for null or blank input parseIntent later
     * gets null back.
     */
    public static Intent createIntent(Context context, String openId) {
        Intent intent = new Intent(context, BindPhoneTipActivity.class);
        if (StringUtil.isNotBlank(openId)) {
            intent.putExtra("open_id", openId);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pririvel.textile.user.R.layout.activity_bind_phone_tip);
        ButterKnife.bind(this);

        // rlRoot is non-null here only because ButterKnife.bind ran on the line before.
        fadeInView(rlRoot);
    }

    @OnClick({R.id.iv_close, R.id.tv_out, R.id.tv_bind})
    public void onViewClicked(View view) {
        // One handler serves all three views listed in @OnClick, and the branch is picked by
        // comparing the clicked id.
        int id = view.getId();
        // 关闭
        if (id == com.pririvel.textile.user.R.id.iv_close) {
            // Only the OK button is given a listener, so choosing to continue runs no code from
            // this class and the screen stays open.
            ZAlertDialog.create(this)
                    .setTitle("App退出提示")
                    .addContent("亲，您需要完成该项操作后才能使用App，您确定要残忍退出吗?")
                    .setCancelText("继续完成")
                    .setOkText("残忍退出")
                    .setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 发送退出App
                            EventBus.getDefault().post(new ExitAppEvent());
                            finish();
                        }
                    })
                    .show();
        }
        // 注销
        else if (id == com.pririvel.textile.user.R.id.tv_out) {
            LoginManager.logout();
            finish();
        }
        // 绑定手机
        else if (id == com.pririvel.textile.user.R.id.tv_bind) {
            // This screen is not finished, so leaving BindPhoneActivity returns here; openId is
            // null if none was passed in.
            startActivity(BindPhoneActivity.createOpenIdIntent(this, openId));
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        // This reads the same "open_id" key that createIntent writes, and gets null when that
        // extra was left out.
        openId = intent.getStringExtra("open_id");
    }

    @Override
    protected void restoreState2(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState2(Bundle outState) {

    }

    /**
     * Animates alpha from fully transparent (0) to opaque (1) over 300 ms at a constant rate.
     */
    private void fadeInView(View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", 0.0f, 1f)).setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
