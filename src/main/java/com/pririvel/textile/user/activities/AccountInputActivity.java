/*
 * Edits one of three profile text fields, chosen by the "TYPE" extra that the static factories
 * set. The screen pre-fills the current value from the cached user and sends the edited text to
 * the account service when the user confirms. On success it writes the text into the cached user
 * and closes, so the profile screen shows the new value when it resumes.
 */
package com.pririvel.textile.user.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.service.AccountMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.activity.TitleBarActivity;
import com.jalrator.textile.common.model.User;
import com.jalrator.textile.common.ui.EditTextWithDelete;
import com.jalrator.textile.common.user.LoginManager;

import java.util.HashMap;

public class AccountInputActivity extends TitleBarActivity {

    /**
     * These constants are both the values of the "TYPE" extra and the keys compared in onCreate
     * and onViewClicked.
     */
    private final static String nicknameType = "nickname";
    private final static String qqType = "qq";
    private final static String wwType = "ww";

    public static Intent newNicknameIntent(Context context) {
        return newIntent(context, nicknameType);
    }

    public static Intent newQqIntent(Context context) {
        return newIntent(context, qqType);
    }

    public static Intent newWwIntent(Context context) {
        return newIntent(context, wwType);
    }

    public static Intent newIntent(Context context, String type) {
        Intent intent = new Intent(context, AccountInputActivity.class);
        // A null or empty type leaves the extra out, so parseIntent reads null and onCreate closes
        // the screen.
        if (StringUtil.isNotEmpty(type)) {
            intent.putExtra("TYPE", type);
        }
        return intent;
    }

    @BindView(R.id.et_input)
    EditTextWithDelete etInput;

    private String inputType;

    @Override
    protected void parseIntent(Intent intent) {
        inputType = intent.getStringExtra("TYPE");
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
        setContentView(R.layout.activity_account_input);
        ButterKnife.bind(this);

        // Without a type or a signed-in user there is nothing to edit, so the screen shows a
        // message and closes before the field is set up.
        if (StringUtil.isEmpty(inputType) || LoginManager.isLoggedOut()) {
            ToastUtil.showAsync(this, "参数丢失");
            finish();
            return;
        }

        User user = LoginManager.getCurrentUser();
        if (StringUtil.equalsNullSafe(inputType, nicknameType)) {
            // Only the nickname has a length limit, 20 characters.
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            setupInput("修改昵称", "请输入昵称（最大20个字符）", user.getMember_truename());
        } else if (StringUtil.equalsNullSafe(inputType, qqType)) {
            setupInput("修改QQ", "请输入QQ账号", user.getMember_qq());
        } else if (StringUtil.equalsNullSafe(inputType, wwType)) {
            setupInput("修改旺旺", "请输入阿里旺旺账号", user.getMember_ww());
        }
    }

    /**
     * A blank stored value shows an empty box rather than spaces. A non-empty value puts the
     * cursor after its last character; for example "Tom" places the cursor at position 3.
     */
    private void setupInput(String title, String hint, String value){
        setTitle(title);
        etInput.setHint(hint);

        etInput.setText(StringUtil.isNotBlank(value) ? value : "");
        if(StringUtil.isNotEmpty(value)) {
            etInput.setSelection(etInput.getText().length());
        }
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // Empty input is refused with a message, and nothing is sent.
        if (StringUtil.isEmpty(etInput.getText().toString())) {
            ToastUtil.showAsync(this, "要修改的内容不能为空");
        } else {
            final String text = etInput.getText().toString();
            HashMap<String, String> map = new HashMap<>();
            // Maps the screen type to the server field name; these are the same fields whose
            // getters onCreate used to pre-fill the box.
            if (StringUtil.equalsNullSafe(inputType, nicknameType)) {
                map.put("member_truename", text);
            } else if (StringUtil.equalsNullSafe(inputType, qqType)) {
                map.put("member_qq", text);
            } else if (StringUtil.equalsNullSafe(inputType, wwType)) {
                map.put("member_ww", text);
            }

            ZData.getMinerFactory(AccountMiners.class).editAccount(map, new DataMiner.DataMinerObserver() {
                @Override
                public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                    return false;
                }

                @Override
                public void onDataArrived(DataMiner dataMiner) {
                    TaskUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The cached user is updated only after the server accepts the change.
                            // The same type checks choose the setter, so the field that was sent
                            // and the field that is cached match.
                            if (StringUtil.equalsNullSafe(inputType, nicknameType)) {
                                LoginManager.getCurrentUser().setMember_truename(text);
                            } else if (StringUtil.equalsNullSafe(inputType, qqType)) {
                                LoginManager.getCurrentUser().setMember_qq(text);
                            } else if (StringUtil.equalsNullSafe(inputType, wwType)) {
                                LoginManager.getCurrentUser().setMember_ww(text);
                            }
                            // Finishing returns to the profile screen, whose onResume rebinds the
                            // rows from the updated cache.
                            finish();
                        }
                    });
                }
            }).showLoading(this).start();
        }
    }
}
