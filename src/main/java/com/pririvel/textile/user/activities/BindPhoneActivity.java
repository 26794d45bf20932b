/*
 * Binds a phone number to an account or replaces the bound number. Without a check code it calls
 * bindPhone, passing the open id when one was supplied, and handles the reply in this class's own
 * observer methods. With a check code it calls updatePhone for a logged-in user through an inline
 * observer. Both paths validate the number and the SMS code first, and on success they update the
 * cached current user and finish the screen.
 */
package com.pririvel.textile.user.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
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
import com.jalrator.textile.common.model.User;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.tools.AppStoreManager;
import com.jalrator.textile.common.ui.EditTextWithDelete;
import com.jalrator.textile.common.user.LoginManager;
import com.jalrator.textile.common.user.UserChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends TitleBarActivity implements DataMiner.DataMinerObserver {

    @BindView(R.id.edit_check_code)
    EditTextWithDelete editCheckCode;
    @BindView(R.id.edit_user_name)
    EditTextWithDelete editUserName;
    @BindView(R.id.tv_arrangement)
    TextView tvArrangement;
    @BindView(com.pririvel.textile.user.R.id.tv_sure)
    Button tvSure;
    @BindView(com.pririvel.textile.user.R.id.tv_send_code)
    SendCodeView tvSendCode;

    /**
     * Set only through createOpenIdIntent and null otherwise; it is passed to bindPhone in either
     * case.
     */
    private String openId;

    /**
     * A non-empty value switches the screen to change-number mode, both for the title in onCreate
     * and for the request in submitPhone.
     */
    private String checkCode;
    /**
     * Remembers the submitted number for onDataArrived, which applies it when the server returns
     * no user.
     */
    String mobile;

    /**
     * The extra is added only for a non-blank id; otherwise parseIntent reads null.
     */
    public static Intent createOpenIdIntent(Context context, String openId) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        if (StringUtil.isNotBlank(openId)) {
            intent.putExtra("open_id", openId);
        }
        return intent;
    }
    public static Intent createCheckCodeIntent(Context context, String checkCode) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        if (StringUtil.isNotBlank(checkCode)) {
            intent.putExtra("check_code", checkCode);
        }
        return intent;
    }

    @Override
    protected void parseIntent(Intent intent) {
        openId = intent.getStringExtra("open_id");
        checkCode = intent.getStringExtra("check_code");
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
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        // Title and hint depend only on the check code; both modes use the same layout.
        if (StringUtil.isNotEmpty(checkCode)) {
            setTitle(R.string.text_update_phone);
            editUserName.setHint("请输入新的手机号码");
        } else {
            setTitle(R.string.text_bind_phone);
        }

        AppStoreInfo info = AppStoreManager.getInstance().getAppStoreInfo();
        // A fallback name is used when the store manager returns no info.
        String storeName = (info != null ? info.getStoreName() : "客户端");
        tvArrangement.setText(Html.fromHtml(getString(R.string.tip_arrangement, storeName)));
    }

    @OnClick({R.id.tv_send_code, R.id.tv_sure, R.id.tv_arrangement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                // The typed number goes to SendCodeView with the "bindphone" purpose and is not
                // checked here first.
                tvSendCode.sendCode(editUserName.getText().toString(), "bindphone");
                break;
            case R.id.tv_sure:
                submitPhone();
                break;
            case R.id.tv_arrangement:
                Router.openUri(this, Config.agreementUrl);
                break;
        }
    }

    /**
     * Checks run in order: blank number, length other than 11, blank code. The first failure shows
     * its toast. For example, "1380013800" has 10 characters, so it gets the phone-error toast
     * before the code is read.
     */
    private void submitPhone() {
        String phone = editUserName.getText().toString();

        if (StringUtil.isBlank(phone)) {
            ToastUtil.showAsyncResource(this, R.string.tip_phone_empty);
        } else if (phone.length() != 11) {
            ToastUtil.showAsyncResource(this, R.string.tip_phone_error);
        } else {
            String code = editCheckCode.getText().toString();
            if (StringUtil.isBlank(code)) {
                ToastUtil.showAsyncResource(this, R.string.tip_input_code);
            } else {
                // Stored before either request so that the bind callback can fall back to it.
                mobile = phone;
                if (StringUtil.isEmpty(checkCode)) {
                    ZData.getMinerFactory(AccountMiners.class)
                            .bindPhone(phone, code, openId, this)
                            .start();
                } else {
                    // Updating the number needs a logged-in user; otherwise a toast is shown and
                    // no request is sent.
                    if(LoginManager.isLoggedOut()) {
                       ToastUtil.showAsync(this,"请登录后再进行修改");
                    }else {
                        ZData.getMinerFactory(AccountMiners.class)
                                .updatePhone(phone, code, checkCode, new DataMiner.DataMinerObserver() {
                                    @Override
                                    public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
                                        return false;
                                    }

                                    @Override
                                    public void onDataArrived(DataMiner dataMiner) {
                                        // On the main thread the cached user gets the new number
                                        // and a bound flag of 1 before the screen finishes; no
                                        // result code is set on this path.
                                        TaskUtil.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LoginManager.getCurrentUser().setMember_mobile(phone);
                                                LoginManager.getCurrentUser().setMember_mobile_bind(1);
                                                finish();
                                            }
                                        });

                                    }
                                })
                                .start();
                    }
                }
            }
        }
    }

    /**
     * Failures show nothing to the user on either path, and the screen stays open for another try.
     */
    @Override
    public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
        return false;
    }

    /**
     * Handles the bind reply. A returned user replaces the current user and sets RESULT_OK. With
     * no returned user, the existing current user, if any, is marked bound with the stored mobile
     * and a UserChangeEvent is posted, but RESULT_OK is not set. The screen finishes in every
     * case, even when there is no current user to update.
     */
    @Override
    public void onDataArrived(DataMiner dataMiner) {
        AccountMiners.UserEntity userEntity = ((AccountMiners.UserEntity) dataMiner.getData());
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                User user = userEntity.getResponseData();
                if (user != null) {
                    LoginManager.setCurrentUser(user);
                    BindPhoneActivity.this.setResult(RESULT_OK);
                } else {
                    user = LoginManager.getCurrentUser();
                    if (user != null) {
                        user.setBindPhone(true);
                        user.setMember_mobile(mobile);
                        LoginManager.setCurrentUser(user);
                        EventBus.getDefault().post(new UserChangeEvent());
                    }
                }
                BindPhoneActivity.this.finish();
            }
        });
    }
}
