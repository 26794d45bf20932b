/*
 * Profile editing screen for the signed-in user. Tapping the avatar row opens photo capture with a
 * square crop, previews the chosen image, uploads it and then saves the uploaded file name to the
 * account. The gender row opens a three-option menu whose choice is saved the same way, and the
 * three text fields are edited in AccountInputActivity. After each successful save here, the
 * cached user in LoginManager is updated, a UserChangeEvent is posted and the rows are rebound;
 * the rows are also rebound on every resume.
 */
package com.pririvel.textile.user.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.service.AccountMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.LoadingDialog;
import com.jalrator.android.framework.data.UploadFile;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.util.NumberUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.activity.TitleBarActivity;
import com.jalrator.textile.common.model.UploadImage;
import com.jalrator.textile.common.model.User;
import com.jalrator.textile.common.service.UploadMiners;
import com.jalrator.textile.common.takephoto.TakePhotoActivity;
import com.jalrator.textile.common.takephoto.bean.Point;
import com.jalrator.textile.common.takephoto.manager.UCropManager;
import com.jalrator.textile.common.ui.dialog.BottomMenuView;
import com.jalrator.textile.common.user.LoginManager;
import com.jalrator.textile.common.user.UserChangeEvent;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AccountInfoActivity extends TitleBarActivity implements View.OnClickListener {

    private ZImageView avatarView;
    private TextView avatarTitle;
    private View nicknameItem;
    private View sexItem;
    private View qqItem;
    private View wwItem;

    /**
     * Created the first time the gender row is tapped and reused for later taps.
     */
    private BottomMenuView menuView;
    /**
     * Result of the last successful avatar upload. The account-save callback reads its path, so
     * this field must be set before updateUserField("avatar", ...) runs.
     */
    private UploadImage uploadedImage;

    public static Intent newIntent(Context context) {
        return new Intent(context, AccountInfoActivity.class);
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
        setTitle("个人资料");
        setContentView(R.layout.activity_account_edit);

        // When the user is logged out, the method shows the message and returns before any view is
        // looked up or any listener is attached.
        if(LoginManager.isLoggedOut()) {
            ToastUtil.showAsync(this, "请先登录");
            return;
        }

        View avatarItem = ViewUtil.findView(this, R.id.rl_avatar);
        avatarView = (ZImageView) ViewUtil.findView(this, R.id.iv_avatar);
        avatarTitle = (TextView) ViewUtil.findView(this, R.id.tv_avatar_title);
        nicknameItem = ViewUtil.findView(this, R.id.ll_nickname);
        sexItem = ViewUtil.findView(this, R.id.ll_sex);
        qqItem = ViewUtil.findView(this, R.id.ll_qq);
        wwItem = ViewUtil.findView(this, R.id.ll_ww);

        avatarItem.setOnClickListener(this);
        nicknameItem.setOnClickListener(this);
        sexItem.setOnClickListener(this);
        qqItem.setOnClickListener(this);
        wwItem.setOnClickListener(this);

        // Forces a 1:1 crop for the avatar picker. onDestroy sets it back to 0,0 so this shared
        // setting does not carry over to crops started from other screens.
        UCropManager.setAspectRatio(1, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding here picks up the values AccountInputActivity wrote to the cached user before
        // it finished, because this screen resumes when that one closes.
        bindUser();
    }

    private void bindUser() {
        User user = LoginManager.getCurrentUser();
        if(user != null) {
            avatarTitle.setText("头像");
            avatarView.setImageUri(user.getMember_avatar());
            bindItem(nicknameItem, "昵称", user.getMember_truename());
            bindItem(sexItem, "性别", user.getGender());
            bindItem(qqItem, "QQ", user.getMember_qq());
            bindItem(wwItem, "旺旺", user.getMember_ww());
        }
    }

    /**
     * Fills one reusable row layout: it hides the icon and writes the title and value into the
     * row's own title and sub-title views. Every row passed here must contain those three ids.
     */
    private void bindItem(View itemView, String title, String subTitle) {
        ((ZImageView) ViewUtil.findView(itemView, R.id.iv_item_icon)).setVisibility(View.GONE);
        TextView titleView = (TextView) ViewUtil.findView(itemView, R.id.tv_item_title);
        TextView subTitleView = (TextView) ViewUtil.findView(itemView, R.id.tv_item_sub_title);
        titleView.setText(title);
        subTitleView.setText(subTitle);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.rl_avatar) {
            // Request code 4 identifies the photo result, and only a non-empty result URI is used;
            // otherwise nothing changes. The chosen image is shown at once, before the upload
            // finishes.
            launchForResult(TakePhotoActivity.createIntent(new Point(), this), 4, new BaseActivity.OnActivityResultListener() {
                @Override
                public void onActivityResult2(BaseActivity activity, int requestCode, int resultCode, Intent data) {
                    String uriString = TakePhotoActivity.getResultUri(data);

                    if(StringUtil.isNotEmpty(uriString)) {
                        avatarView.setImageUri(uriString);
                        uploadAvatar(uriString);
                    }
                }
            });
        }else if(id == R.id.ll_nickname) {
            // The text fields are edited on a separate screen, and their new values come back
            // through the cached user when this screen resumes.
            startActivity(AccountInputActivity.newNicknameIntent(this));
        }else if(id == R.id.ll_sex){
            showGenderMenu();
        }else if(id == R.id.ll_qq){
            startActivity(AccountInputActivity.newQqIntent(this));
        }else if(id == R.id.ll_ww){
            startActivity(AccountInputActivity.newWwIntent(this));
        }
    }

    private void showGenderMenu() {
        if (menuView == null) {
            menuView = new BottomMenuView(this);
            menuView.setMenus(new String[]{"男", "女", "保密"});
            menuView.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<String>() {
                @Override
                public void onItemClick(View view, String item, int position) {
                    menuView.dismiss();
                    // server values: 1 male, 2 female, 0 undisclosed
                    String sex = "0";
                    // Maps the menu position to the server value: position 0 gives "1", position 1
                    // gives "2" and position 2 keeps "0". For example, tapping the second item
                    // sends member_sex "2".
                    if (position == 0) {
                        sex = "1";
                    } else if (position == 1) {
                        sex = "2";
                    }

                    updateUserField("gender", sex);
                }
            });
        }
        menuView.show();
    }

    /**
     * Translates the local key into the server field name: "gender" becomes member_sex and
     * "avatar" becomes member_avatar. Any other key sends an empty map, and each call sends at
     * most one field.
     */
    private void updateUserField(final String key, final String value) {
        HashMap<String, String> map = new HashMap<>();
        if(StringUtil.equalsNullSafe(key, "gender")) {
            map.put("member_sex", value);
        }else if(StringUtil.equalsNullSafe(key, "avatar")) {
            map.put("member_avatar", value);
        }
        ZData.getMinerFactory(AccountMiners.class)
                .editAccount(map, new DataMiner.DataMinerObserver() {
                    @Override
                    public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                        return false;
                    }

                    @Override
                    public void onDataArrived(DataMiner dataMiner) {
                        // The cached user is changed on the main thread because bindUser updates
                        // views right afterwards.
                        TaskUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if(StringUtil.equalsNullSafe(key, "gender")) {
                                    // The value string is turned back into a number, with 0 used
                                    // if it does not parse; for example "2" is stored as 2.
                                    LoginManager.getCurrentUser().setMember_sex(NumberUtil.toInt(value, 0));
                                }else if(StringUtil.equalsNullSafe(key, "avatar")
                                        && uploadedImage != null
                                        && StringUtil.isNotEmpty(uploadedImage.getPath())) {
                                    // After the save, the cached avatar changes from the local
                                    // file URI to the path the server returned, but only if the
                                    // server returned a non-empty path.
                                    LoginManager.getCurrentUser().setMember_avatar(uploadedImage.getPath());
                                }
                                EventBus.getDefault().post(new UserChangeEvent());
                                bindUser();
                            }
                        });
                    }
                })
                .showLoading(this, "正在修改用户信息...")
                .start();
    }

    private void uploadAvatar(final String uriString) {
        // The chosen result is a URI string, and only its path part is used to open the file. The
        // file is sent as a JPEG under the "user_avatar" resource type.
        final Uri uri = Uri.parse(uriString);
        String path = uri.getPath();
        ZData.getMinerFactory(UploadMiners.class)
                .uploadNodeResource("user_avatar", new UploadFile("image/jpeg", new File(path)),
                        new DataMiner.DataMinerObserver() {
                            @Override
                            public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                                TaskUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On failure the upload's loading dialog is closed, and
                                        // the cached user is left unchanged.
                                        LoadingDialog.dismiss();
                                    }
                                });
                                return false;
                            }

                            @Override
                            public void onDataArrived(final DataMiner dataMiner) {
                                TaskUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UploadMiners.UploadImageNodeEntity entity = (UploadMiners.UploadImageNodeEntity) dataMiner.getData();
                                        if (entity != null) {
                                            uploadedImage = entity.getResponseData();
                                            if (uploadedImage != null) {
                                                // The cached avatar is set to the local URI first.
                                                // The account save then sends the uploaded file
                                                // name, and its success callback replaces the URI
                                                // with the server path.
                                                LoginManager.getCurrentUser().setMember_avatar(uriString);
                                                updateUserField("avatar", uploadedImage.getFilename());
                                            }
                                        }
                                    }
                                });

                            }
                        }).showLoading(this, "正在上传图片...").start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UCropManager.setAspectRatio(0,0);
    }
}
