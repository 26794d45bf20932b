/*
 * Account settings screen that shows the signed-in user's details in an AccountInfoView and lets
 * the user log out after confirming in a dialog. The info view reloads on every resume, so edits
 * made on screens opened from here appear when the user comes back.
 */
package com.pririvel.textile.user.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.view.account.AccountInfoView;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.activity.TitleBarActivity;
import com.jalrator.textile.common.ui.dialog.ZAlertDialog;
import com.jalrator.textile.common.user.LoginManager;

public class AccountActivity extends TitleBarActivity {

    /**
     * Assigned in onCreate and reloaded in onResume. Android calls onResume after onCreate, so the
     * field is set by then.
     */
    private AccountInfoView dataView;

    public static Intent newIntent(Context context) {
        return new Intent(context, AccountActivity.class);
    }

    @Override
    protected void parseIntent(Intent intent) {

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
        setTitle("账户设置");
        setContentView(R.layout.activity_account);
        dataView = (AccountInfoView) ViewUtil.findView(this, R.id.data_view);

        ViewUtil.findView(this, R.id.btn_out_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLogout();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        dataView.reload();
    }

    /**
     * Logout runs only from the dialog's OK button; cancelling closes the dialog and keeps the
     * session.
     */
    private void confirmLogout(){
        ZAlertDialog.create(this)
                .setTitle(getString(R.string.dialog_alert_title))
                .addContent(getString(R.string.logout_account))
                .setCancelText(getString(R.string.dialog_alert_cancel))
                .setOkText(getString(R.string.dialog_alert_ok))
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginManager.logout();
                        // The screen closes right after logout because everything it shows belongs
                        // to the account that just signed out.
                        AccountActivity.this.finish();
                    }
                })
                .show();
    }

}
