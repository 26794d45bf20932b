/*
 * Hosts a WithdrawCashView for a logged-in user and returns RESULT_OK to its caller once that view
 * reports a withdrawal. onCreate binds the layout and sends a logged-out user away with a toast.
 * Otherwise it locates the view and registers the callback, and onResume asks the view to reload
 * each time the screen returns to the foreground.
 */
package com.pririvel.textile.user.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.view.cash.WithdrawCashView;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.user.LoginManager;

public class WithdrawCashActivity extends BaseActivity {

    /**
     * Looked up by id in onCreate only when the user is logged in; otherwise it stays null.
     */
    WithdrawCashView withdrawView;

    /**
     * A caller that starts this intent for a result learns of a completed withdrawal through
     * RESULT_OK.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, WithdrawCashActivity.class);
    }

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
        setContentView(R.layout.activity_withdraw_cash);
        ButterKnife.bind(this);
        if (LoginManager.isLoggedOut()) {
            ToastUtil.showAsync(this, "请先登录");
            finish();
        } else {
            withdrawView = (WithdrawCashView) ViewUtil.findView(this, R.id.view_data);
            withdrawView.setOnWithdrawCashCallBack(new WithdrawCashView.OnWithdrawCashCallBack() {
                @Override
                public void onWithdraw() {
                    // The result is set before finish so that the caller receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        withdrawView.reload();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
