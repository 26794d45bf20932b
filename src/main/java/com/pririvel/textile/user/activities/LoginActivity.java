/*
 * Runs the login screen, which has two routes to a signed-in user: account and password through
 * AccountMiners.signIn, or WeChat authorisation through ShareSDK followed by
 * AccountMiners.fastLogin. Either route stores the user with LoginManager.setCurrentUser, sets
 * RESULT_OK and finishes. Network and WeChat callbacks do their UI work inside
 * TaskUtil.runOnMainThread. The screen animates in from onCreate. The back key and the close
 * button both go through confirmExit, which animates the screen out and, for the default store,
 * posts ExitAppEvent after finishing.
 */
package com.pririvel.textile.user.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.pririvel.textile.R;
import com.pririvel.textile.user.model.account.FastUser;
import com.pririvel.textile.user.service.AccountMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.LoadingDialog;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.config.Config;
import com.jalrator.textile.common.eventbus.ExitAppEvent;
import com.jalrator.textile.common.model.AppStoreInfo;
import com.jalrator.textile.common.model.User;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.setting.SettingManager;
import com.jalrator.textile.common.tools.AppStoreManager;
import com.jalrator.textile.common.tools.Generator;
import com.jalrator.textile.common.ui.EditTextWithDelete;
import com.jalrator.textile.common.ui.dialog.ZAlertDialog;
import com.jalrator.textile.common.user.LoginManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

	@BindView(R.id.edit_user_name)
	EditTextWithDelete editUserName;
	@BindView(R.id.edit_password)
	EditTextWithDelete editPassword;
	@BindView(R.id.show_password)
	ImageView showPassword;
	@BindView(R.id.tv_sure)
	Button tvSure;

	@BindView(R.id.ll_login)
	LinearLayout llLogin;

	@BindView(R.id.tv_arrangement)
	TextView tvArrangement;
	@BindView(R.id.tv_login_title)
	TextView tvLoginTitle;

	/**
	 * Starts false, so the password is masked; only the show_password branch of onViewClicked
	 * flips it, and the icon and transformation method are switched together from it.
	 */
	private boolean passwordVisible;

	@BindView(R.id.view_bg)
	View viewBg;

	@Override
	protected void parseIntent(Intent intent) {

	}

	/**
	 * The layout must be bound by ButterKnife before any annotated field is used, because the
	 * title, agreement text, animation and account prefill below all read those fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		AppStoreManager appStoreManager = AppStoreManager.getInstance();
		// For stores other than the default, the WeChat entry is hidden, so loginWithWeChat can
		// only be reached from the visible logo.
		if (appStoreManager.isOtherStore()) {
			ViewUtil.findView(this, R.id.iv_logo_wx).setVisibility(View.GONE);
		}
		// The store name falls back to the fixed client label when no store info exists, and that
		// one name feeds both the title and the agreement text.
		AppStoreInfo appStoreInfo = appStoreManager.getAppStoreInfo();
		String storeName = "客户端";
		if (appStoreInfo != null) {
			storeName = appStoreInfo.getStoreName();
		}
		tvLoginTitle.setText("登录" + storeName);
		tvArrangement.setText(Html.fromHtml(getString(R.string.tip_arrangement, storeName)));
		playEnterAnimation();
		// This key is written only by submitLogin after a successful password login, so an empty
		// value leaves the account field blank.
		String sharedAccount = SettingManager.getString("key_logined_account");
		if (StringUtil.isNotEmpty(sharedAccount)) {
			editUserName.setText(sharedAccount);
		}
	}

	/**
	 * One handler serves six views and dispatches on the clicked view id; ids outside the switch
	 * do nothing.
	 */
	@OnClick({R.id.show_password, R.id.tv_register, R.id.tv_update_password, R.id.iv_logo_wx, R.id.tv_arrangement, R.id.tv_sure})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.show_password:
				passwordVisible = !passwordVisible;
				// While the password is visible, the hide icon is shown and returns-only
				// transformation reveals the text; otherwise the show icon and password masking
				// are restored.
				showPassword.setImageResource(passwordVisible ? R.mipmap.ic_hide_password : R.mipmap.ic_show_password);
				editPassword.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
				break;
			case R.id.tv_register:
				// Each launch takes a fresh request code from Generator.nextId rather than a fixed
				// constant.
				startActivityForResult(RegisterActivity.createIntent(LoginActivity.this), Generator.nextId());
				break;
			case R.id.tv_update_password:
				startActivityForResult(UpdatePasswordActivity.createIntent(LoginActivity.this), Generator.nextId());
				break;
			case R.id.tv_arrangement:
				Router.openUri(this, Config.agreementUrl);
				break;
			case R.id.tv_sure:
				submitLogin();
				break;
			case R.id.iv_logo_wx:
				loginWithWeChat();
				break;
		}
	}

	/**
	 * Validates input before any network work: a blank account or password shows a toast and
	 * returns without showing the dialog. For example, an account of spaces only stops at the
	 * first check.
	 */
	private void submitLogin() {
		final String account = editUserName.getText().toString();
		if (StringUtil.isBlank(account)) {
			ToastUtil.showAsyncResource(this, R.string.tip_input_account);
			return;
		}
		String password = editPassword.getText().toString();
		if (StringUtil.isBlank(password)) {
			ToastUtil.showAsyncResource(this, R.string.tip_input_password);
			return;
		}
		LoadingDialog.show(this, "正在登录...");
		// The third signIn argument is passed as null. On failure the observer only dismisses the
		// dialog, so the user stays on the screen with the input intact.
		ZData.getMinerFactory(AccountMiners.class).signIn(account, password, null, new DataMiner.DataMinerObserver() {
			@Override
			public boolean onDataFailed(final DataMiner miner, DataMiner.DataMinerError error) {
				TaskUtil.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						LoadingDialog.dismiss();
					}
				});
				return false;
			}

			@Override
			public void onDataArrived(final DataMiner miner) {
				// The cast assumes the miner's data is a UserEntity. The current user is set on
				// the callback thread, before the main-thread hop.
				AccountMiners.UserEntity entity = (AccountMiners.UserEntity) miner.getData();
				LoginManager.setCurrentUser(entity.getResponseData());
				TaskUtil.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						// The account is saved only after a successful sign-in, which is what
						// onCreate prefills on the next visit.
						SettingManager.putString("key_logined_account", account);
						ToastUtil.showAsyncResource(LoginActivity.this, R.string.tip_login_suc);
						LoadingDialog.dismiss();
						setResult(RESULT_OK);
						finish();
					}
				});
			}
		}).start();
	}

	/**
	 * The listener must be registered before showUser(null), because showUser triggers the
	 * callbacks. Cancelling does nothing, and an error only shows a toast.
	 */
	private void loginWithWeChat() {
//		实例化
		Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
//		添加回调方法
		weChat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(final Platform platform, final int action, HashMap<String, Object> hashMap) {
				TaskUtil.runOnMainThread(new Runnable() {
					@Override
					public void run() {
//						判断是否是获取用户信息行为
						if (action == 8) {
							PlatformDb platformDb = platform.getDb();
							String token = platformDb.getToken();
							String id = platformDb.getUserId();
							
							fastLogin(token, id, "wechat");
						}
					}
				});
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				TaskUtil.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.show(LoginActivity.this, "获取信息失败");
					}
				});
			}

			@Override
			public void onCancel(Platform platform, int i) {

			}
		});
//		获取用户info
		weChat.showUser(null);
	}

	/**
	 * On arrival, the dialog is dismissed and the activity finishes in every case, but the user is
	 * stored and RESULT_OK is set only when the entity is non-null.
	 */
	private void fastLogin(final String token, final String userId, String type) {
		LoadingDialog.show(this);
		ZData.getMinerFactory(AccountMiners.class).fastLogin(token, userId, type, new DataMiner.DataMinerObserver() {
			@Override
			public void onDataArrived(DataMiner miner) {
				final AccountMiners.FastUserEntity entity = (AccountMiners.FastUserEntity) miner.getData();
				TaskUtil.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						LoadingDialog.dismiss();
						if (entity != null) {
							User user = entity.getResponseData();
							LoginManager.setCurrentUser(user);
							setResult(RESULT_OK);
						}
						finish();
					}
				});
			}

			@Override
			public boolean onDataFailed(final DataMiner miner, final DataMiner.DataMinerError error) {
				TaskUtil.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						LoadingDialog.dismiss();
						AccountMiners.FastUserEntity entity = (AccountMiners.FastUserEntity) miner.getData();
						// The bind-phone route is taken only when the error code is 1 and the
						// failed miner still carries an entity with response data; any other
						// failure just leaves the dialog dismissed.
						if (error == null || error.getErrorCode() != 1 || entity == null || entity.getResponseData() == null) {
							return;
						}
						FastUser fastUser = entity.getResponseData();
						Intent intent = BindPhoneActivity.createOpenIdIntent(LoginActivity.this, fastUser.getOpenid());
						int requestCode = Generator.nextId();
						// Login finishes only if BindPhoneActivity returns RESULT_OK; any other
						// result leaves the login screen open.
						launchForResult(intent, requestCode, new OnActivityResultListener() {
							@Override
							public void onActivityResult2(BaseActivity baseActivity, int requestCode, int resultCode, Intent data) {
								if (resultCode == RESULT_OK) {
									LoginActivity.this.finish();
								}
							}
						});
					}
				});
				return false;
			}
		}).start();
	}

	/**
	 * The close button and the back key both go through confirmExit.
	 */
	@OnClick(R.id.iv_close)
	public void onCloseLogin() {
		confirmExit();
	}

	@Override
	protected void saveState2(Bundle outState) {

	}

	@Override
	protected void restoreState2(Bundle outState) {

	}

	@Override
	protected boolean shouldInterceptBackPressed() {
		// Returning true consumes every back press, so leaving always goes through confirmExit and
		// its exit animation.
		confirmExit();
		return true;
	}

	/**
	 * The background fades from 0 to 1 over 300 ms while the login panel fades in and shrinks from
	 * 1.1 to 1 scale over 200 ms.
	 */
	private void playEnterAnimation() {
		fadeIn(viewBg);
		scaleIn(llLogin);
	}

	private void confirmExit() {
		// For the default store, a confirmation dialog is shown, and only its OK button starts the
		// exit, 300 ms after the click. Other stores animate out at once without asking.
		if (AppStoreManager.getInstance().isDefaultStore()) {
			ZAlertDialog.create(this).setTitle("App退出提示").addContent("亲，您需要完成该项操作后才能使用App，您确定要残忍退出吗?").setCancelText("继续完成").setOkText("残忍退出").setOkListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TaskUtil.runOnMainThreadDelayed(new Runnable() {
						@Override
						public void run() {
							fadeOut(viewBg);
							scaleOutAndFinish(llLogin);
						}
					}, 300);
				}
			}).show();
		} else {
			fadeOut(viewBg);
			scaleOutAndFinish(llLogin);
		}
	}

	private void fadeIn(View target) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
		objectAnimator.setDuration(300);
		objectAnimator.setInterpolator(new LinearInterpolator());
		objectAnimator.start();
	}

	private void fadeOut(View target) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
		objectAnimator.setDuration(300);
		objectAnimator.setInterpolator(new LinearInterpolator());
		objectAnimator.start();
	}

	private void scaleIn(View target) {
		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1f);
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1f);
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofFloat("alpha", 0f, 1f), scaleX, scaleY);
		objectAnimator.setDuration(200);
		objectAnimator.setInterpolator(new LinearInterpolator());
		objectAnimator.start();
	}

	/**
	 * The panel fades out and grows from 1 to 1.1 over 300 ms. finish runs in onAnimationEnd, so
	 * the activity closes only after the animation, and for the default store ExitAppEvent is
	 * posted just before it.
	 */
	private void scaleOutAndFinish(final View target) {
		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f);
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f);
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofFloat("alpha", 1f, 0f), scaleX, scaleY);
		objectAnimator.setDuration(300);
		objectAnimator.setInterpolator(new LinearInterpolator());
		objectAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				AppStoreManager appStoreManager = AppStoreManager.getInstance();
				if (appStoreManager.isDefaultStore()) {
					EventBus.getDefault().post(new ExitAppEvent());
				}
				finish();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		objectAnimator.start();
	}
}
