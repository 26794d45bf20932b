/*
 * Shows a recharge or balance record list of the type passed in the intent, together with its
 * total amount, and for types other than card it offers a withdraw-cash action. Intent extras fill
 * title and type. onCreate then configures the list view, which reports the loaded total back
 * through its callback. A withdrawal that returns RESULT_OK reloads the list.
 */
package com.pririvel.textile.user.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.model.account.RechargeModel;
import com.pririvel.textile.user.view.account.AccountRechargeListView;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.activity.MoreMenuTitleBarActivity;
import com.jalrator.textile.common.tools.Generator;
import com.jalrator.textile.common.user.LoginManager;

public class AccountRechargeActivity extends MoreMenuTitleBarActivity {

    /**
     * Extra keys read by parseIntent; callers put the title and type under these names.
     */
    public static String typeParamKey = "params_type";
    public static String titleParamKey = "params_title";

    @BindView(R.id.data_view)
    AccountRechargeListView dataView;
    private String title;
    private String type;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_withdraw_cash)
    TextView tvWithdrawCash;

    @Override
    protected void parseIntent(Intent intent) {
        title = intent.getStringExtra(titleParamKey);
        type = intent.getStringExtra(typeParamKey);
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
        setContentView(R.layout.activity_account_recharge);
        ButterKnife.bind(this);
        // A blank or missing title falls back to the fixed default title.
        setTitle(StringUtil.isNotBlank(title) ? title : "充值卡充值记录");
        dataView.setOnCallBack(new AccountRechargeListView.OnCallBack() {
            @Override
            public void onRechargeLoaded(RechargeModel model) {
                // A null model leaves the price text unchanged, and a blank total shows "0.00".
                if (model != null)
                    tvPrice.setText(StringUtil.isNotBlank(model.getTotal()) ? model.getTotal() : "0.00");
            }
        });
        // A missing type defaults to "card". For example, no extra gives "card" and hides the
        // withdraw button, while any other non-blank type shows it.
        type = StringUtil.isBlank(type) ? "card" : type;
        tvWithdrawCash.setVisibility(!StringUtil
                .equalsNullSafe(type, "card") ? View.VISIBLE : View.GONE);
        // The type must be set before loadData so that the first request is for that type.
        dataView.setType(type);
        dataView.loadData();
    }


    @OnClick(R.id.tv_withdraw_cash)
    public void onWithdrawCash() {
        LoginManager.runWhenLoggedIn(this, new Runnable() {
            @Override
            public void run() {
                // Each launch gets a fresh request code from Generator.nextId(). Only RESULT_OK
                // triggers a reload, and the null check skips it once the views have been unbound.
                launchForResult(WithdrawCashActivity.createIntent(AccountRechargeActivity.this), Generator.nextId(), new OnActivityResultListener() {
                    @Override
                    public void onActivityResult2(BaseActivity activity, int requestCode, int resultCode, Intent data) {
                        if (resultCode == RESULT_OK && dataView != null) {
                            dataView.reload();
                        }
                    }
                });
            }
        });
    }
}
