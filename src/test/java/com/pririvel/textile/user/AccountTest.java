/*
 * Drives the account flows end to end against a stub server: login and failed login, registration,
 * logout, nickname and avatar edits, password reset, phone change and third-party sign-in. Helpers
 * open the main screen on its Mine tab, build whichever activity the last click started, and read
 * the first toast a click produces. The stub's in-memory data is both seeded and asserted against,
 * so tests check what the server stored as well as what the screen shows. setUp starts a fresh
 * server, and tearDown logs out before stopping it so no user leaks into the next test.
 */
package com.pririvel.textile.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.user.LoginManager;
import com.pririvel.textile.MainActivity;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.user.activities.AccountInfoActivity;
import com.pririvel.textile.user.activities.LoginActivity;
import com.pririvel.textile.user.view.mine.MineView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import stubserver.StubServer;

/** Login, registration, logout and profile, seen on the Mine tab (MineView). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StubServer server;
    /**
     * Set only by openMine. headerName and openLogin read it, so a test must call openMine before
     * using them.
     */
    private MainActivity mine;

    @Before
    public void setUp() {
        server = StubbedApp.start();
    }

    @After
    public void tearDown() {
        // Logout runs before the server stops, so the next test starts with no stored user.
        LoginManager.logout();
        StubbedApp.stop(server);
    }

    /** The main screen on its Mine tab, as the route "Home.Mine" opens it. */
    private MainActivity openMine() {
        Intent intent = Router.resolveIntent(RuntimeEnvironment.getApplication(), "apphref://Home.Mine");
        mine = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return mine;
    }

    /** The name the Mine tab's header shows ("" before its list is in). */
    private String headerName() {
        // Module 1 is the Mine tab. tv_name may not exist until its list has loaded, which is why
        // null maps to "".
        TextView name = (TextView) mine.getModule(1).getView().findViewById(R.id.tv_name);
        return name == null ? "" : name.getText().toString();
    }

    /** Starts the activity the last started intent names, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // can be consumed once. The assert reports a wrong target by name instead of failing
        // later.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric records started intents but does not launch them, so the test builds the
        // activity from the recorded intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the first toast the click shows. */
    private static String toastOf(View view) {
        // Reset first so a toast left over from an earlier step is not read as this click's toast.
        ShadowToast.reset();
        view.performClick();
        StubbedApp.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast's view is expected to be a ViewGroup whose first child is the message
        // TextView. If no toast appeared, getLatestToast is null and this throws.
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
    }

    private LoginActivity openLogin() {
        // Routes from the main screen, so next must be asked about mine's started activities.
        Router.open(mine, "LoginActivity");
        return next(mine, LoginActivity.class);
    }

    private LoginActivity fillLogin(String account, String password) {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.edit_user_name)).setText(account);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        return login;
    }

    private LoginActivity loginWith(String account, String password) {
        LoginActivity login = fillLogin(account, password);
        login.findViewById(R.id.tv_sure).performClick();
        return login;
    }

    @Test
    public void loginSetsUserShowsNameOnMineAndSurvivesRestart() {
        openMine();
        MineView mineView = (MineView) mine.getModule(1).getView();
        // Waits for the Mine list's two entries before logging in, so the header exists when
        // headerName is read afterwards.
        assertTrue(StubbedApp.idleUntil(() -> mineView.getData() != null && mineView.getData().size() == 2));
        LoginActivity login = loginWith("buyer", "123456");

        // Both conditions are needed: the login screen closes on success, and the Mine header then
        // refreshes with the user's name.
        assertTrue(StubbedApp.idleUntil(() -> login.isFinishing() && headerName().contains("buyer")));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The key is the one the stub issues for the seeded "buyer" account, and StubbedApp.login
        // uses the same key in other tests.
        assertEquals("k-buyer-1", LoginManager.getCurrentUser().getKey());
        View card = mineView.findViewById(R.id.title_layout);
        assertEquals("查看全部订单", ((TextView) card.findViewById(R.id.tv_sub_title)).getText().toString());
        card.performClick();
        // The order card starts exactly one activity. The following null check shows that the
        // queue is then empty.
        assertTrue(shadowOf(mine).getNextStartedActivity().getComponent().getClassName().endsWith("OrderListActivity"));
        assertEquals(null, shadowOf(mine).getNextStartedActivity());
        // After a restart the user comes back from storage, and the login screen pre-fills the
        // last account name.
        StubbedApp.restart(server);
        assertEquals("buyer", LoginManager.getCurrentUser().getMember_name());
        assertEquals("buyer", ((EditText) openLogin().findViewById(R.id.edit_user_name)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStaysLoggedOut() {
        openMine();
        LoginActivity login = fillLogin("buyer", "654321");

        // 654321 is not buyer's password, so the click yields the stub's error text as the toast.
        assertEquals("账号或密码错误", toastOf(login.findViewById(R.id.tv_sure)));
        assertTrue(LoginManager.isLoggedOut());
        assertFalse(login.isFinishing());
        // A logged-out Mine header shows the login_now string instead of a name.
        assertTrue(StubbedApp.idleUntil(() -> getString(R.string.login_now).equals(headerName())));
    }

    @Test
    public void registrationNeedsTheSentCodeAndTheNewUserLogsIn() {
        openMine();
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_register).performClick();
        Activity register = next(login, com.pririvel.textile.user.activities.RegisterActivity.class);
        ((EditText) register.findViewById(R.id.edit_user_name)).setText("13900000002");
        ((EditText) register.findViewById(R.id.edit_password)).setText("abcdef");
        // sendCode returns the code the stub stored under the key "register/13900000002".
        String code = sendCode(register, R.id.tv_send_code, "register", "13900000002");

        ((EditText) register.findViewById(R.id.edit_check_code)).setText("x" + code);
        assertEquals("验证码错误", toastOf(register.findViewById(R.id.tv_sure)));
        assertFalse(register.isFinishing());

        ((EditText) register.findViewById(R.id.edit_check_code)).setText(code);
        register.findViewById(R.id.tv_sure).performClick();
        // Registration only closes the screen. The new account is then proven by logging in with
        // the same phone and password.
        assertTrue(StubbedApp.idleUntil(register::isFinishing));
        LoginActivity again = loginWith("13900000002", "abcdef");
        assertTrue(StubbedApp.idleUntil(() -> LoginManager.isLoggedIn()));
        assertEquals("13900000002", LoginManager.getCurrentUser().getMember_mobile());
        assertTrue(StubbedApp.idleUntil(again::isFinishing));
    }

    @Test
    public void logoutFromAccountClearsUserAndMineShowsLoggedOutHeader() {
        // Logs in without the login screen. The returned user object lets other tests adjust
        // fields directly.
        StubbedApp.login("k-buyer-1", "buyer");
        openMine();
        // The header shows the user's name as the stub serves it once Mine's data has loaded.
        assertTrue(StubbedApp.idleUntil(() -> headerName().contains("布料买家")));
        // When logged in, clicking the header name opens AccountActivity instead of the login
        // screen.
        mine.getModule(1).getView().findViewById(R.id.tv_name).performClick();
        Activity account = next(mine, com.pririvel.textile.user.activities.AccountActivity.class);
        // ll_group fills asynchronously. Waiting for its two children ensures the screen has
        // loaded before logout is pressed.
        assertTrue(StubbedApp.idleUntil(() -> account.findViewById(R.id.ll_group) != null
                && ((ViewGroup) account.findViewById(R.id.ll_group)).getChildCount() == 2));

        account.findViewById(R.id.btn_out_login).performClick();
        // The logout button asks for confirmation first. tv_ok belongs to the common module's
        // dialog layout, hence its R class.
        ShadowDialog.getLatestDialog().findViewById(com.jalrator.textile.common.R.id.tv_ok).performClick();

        assertTrue(StubbedApp.idleUntil(() -> getString(R.string.login_now).equals(headerName())));
        assertTrue(LoginManager.isLoggedOut());
    }

    @Test
    public void nicknameEditReachesTheProfile() {
        // a stored nickname longer than the field's 20 characters opens cut to them
        String stored = "布料买家布料买家布料买家布料买家布料买家布料买家";
        // The long name is set on both the server record and the local user, so the pre-fill is
        // tested whichever copy the screen reads. It is 24 characters, and the field keeps the
        // first 20.
        server.state().data().getJSONArray("users").getJSONObject(0).put("member_truename", stored);
        StubbedApp.login("k-buyer-1", "buyer").setMember_truename(stored);
        // Built directly from its own newIntent instead of through a route.
        ActivityController<AccountInfoActivity> info = Robolectric.buildActivity(AccountInfoActivity.class,
                AccountInfoActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        info.get().findViewById(R.id.ll_nickname).performClick();
        Activity input = next(info.get(), com.pririvel.textile.user.activities.AccountInputActivity.class);
        assertEquals(stored.substring(0, 20), ((EditText) input.findViewById(R.id.et_input)).getText().toString());
        ((EditText) input.findViewById(R.id.et_input)).setText("新昵称");
        input.findViewById(R.id.tv_sure).performClick();

        assertTrue(StubbedApp.idleUntil(input::isFinishing));
        // The server record changes, which proves the edit was sent and not only kept locally.
        assertEquals("新昵称", server.state().data().getJSONArray("users").getJSONObject(0).getString("member_truename"));
        // Pausing and resuming lets the screen refresh its rows from the updated user.
        info.pause().resume();
        View nickname = info.get().findViewById(R.id.ll_nickname);
        assertEquals("新昵称", ((TextView) nickname.findViewById(R.id.tv_item_sub_title)).getText().toString());
    }

    @Test
    public void avatarChangeKeepsTheUploadedPictureAsTheAvatar() throws Exception {
        StubbedApp.login("k-buyer-1", "buyer");
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class,
                AccountInfoActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Four arbitrary bytes stand in for the cropped image. The test only checks that they
        // round-trip through the upload.
        File picture = new File(info.getCacheDir(), "crop_1.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        info.findViewById(R.id.rl_avatar).performClick();
        ShadowActivity screen = shadowOf(info);
        // receiveResult answers the request the avatar click started, passing the picture's file
        // URI under "key.uri".
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("key.uri", Uri.fromFile(picture).toString()));

        // Captures the avatar path before the upload. The wait below re-reads the server record
        // until it holds a different value.
        String stored = server.state().data().getJSONArray("users").getJSONObject(0).getString("member_avatar");
        assertTrue(StubbedApp.idleUntil(() -> stored != null && !stored.equals(server.state().data().getJSONArray("users")
                .getJSONObject(0).getString("member_avatar"))));
        // The server keeps a path relative to its base URL, while the local user is expected to
        // hold the full URL.
        String avatar = server.baseUrl() + server.state().data().getJSONArray("users").getJSONObject(0).getString("member_avatar");
        assertTrue(StubbedApp.idleUntil(() -> avatar.equals(LoginManager.getCurrentUser().getMember_avatar())));
        // Fetches the avatar back from the stub over HTTP to confirm it serves exactly the bytes
        // that were written.
        try (InputStream served = new URL(avatar).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, served.readAllBytes());
        }
    }

    /** Clicks the send-code view and returns the code the stub keeps for this type and phone. */
    private String sendCode(Activity activity, int sendView, String type, String phone) {
        // The wait ends only when the stub has stored a code under "type/phone", for example
        // "forgetpwd/13800000001".
        activity.findViewById(sendView).performClick();
        assertTrue(StubbedApp.idleUntil(() -> server.state().data().getJSONObject("captchas") != null
                && server.state().data().getJSONObject("captchas").containsKey(type + "/" + phone)));
        // the answer reached the view: it counts down to the next send
        assertTrue(StubbedApp.idleUntil(() -> ((TextView) activity.findViewById(sendView)).getText().toString().contains("秒")));
        // Reads the code straight from the stub's data instead of from any message, so the test
        // does not depend on delivery.
        return server.state().data().getJSONObject("captchas").getString(type + "/" + phone);
    }

    @Test
    public void passwordResetWithTheSentCodeReplacesTheOldPassword() {
        openMine();
        LoginActivity login = openLogin();
        // The update-password entry on the login screen opens the reset flow for a logged-out
        // user.
        login.findViewById(R.id.tv_update_password).performClick();
        Activity reset = next(login, com.pririvel.textile.user.activities.UpdatePasswordActivity.class);
        ((EditText) reset.findViewById(R.id.edit_user_name)).setText("13800000001");
        String code = sendCode(reset, R.id.tv_send_code, "forgetpwd", "13800000001");
        ((EditText) reset.findViewById(R.id.edit_password)).setText("abc12");
        // "abc12" has 5 characters and is rejected with hint_password_length. The "abc123" below
        // has 6 and passes.
        assertEquals(getString(R.string.hint_password_length), toastOf(reset.findViewById(R.id.tv_sure)));
        ((EditText) reset.findViewById(R.id.edit_password)).setText("abc123");
        ((EditText) reset.findViewById(R.id.edit_check_code)).setText(code);
        reset.findViewById(R.id.tv_sure).performClick();

        assertTrue(StubbedApp.idleUntil(reset::isFinishing));
        // The old password now fails with the same message as any wrong password.
        assertEquals("账号或密码错误", toastOf(fillLogin("buyer", "123456").findViewById(R.id.tv_sure)));
        loginWith("buyer", "abc123");
        assertTrue(StubbedApp.idleUntil(LoginManager::isLoggedIn));
    }

    @Test
    public void phoneChangePassesTheSafetyCheckThenBindsTheNewPhone() {
        // The user needs a mobile number and the bind flag set so the safety check sends its code
        // to 13800000001.
        StubbedApp.login("k-buyer-1", "buyer").setMember_mobile("13800000001");
        LoginManager.getCurrentUser().setBindPhone(true);
        openMine();
        // The updatephone page type makes the check continue to BindPhoneActivity once it passes.
        Router.open(mine, "SafetyCheckActivity?param_pagetype=updatephone");
        Activity check = next(mine, com.pririvel.textile.user.activities.SafetyCheckActivity.class);
        String code = sendCode(check, R.id.v_send_code, "safetycheck", "13800000001");
        ((EditText) check.findViewById(R.id.v_code_input)).setText(code);

        assertTrue(StubbedApp.idleUntil(check::isFinishing));
        Activity bind = next(check, com.pririvel.textile.user.activities.BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.edit_user_name)).setText("13900000003");
        ((EditText) bind.findViewById(R.id.edit_check_code)).setText(sendCode(bind, R.id.tv_send_code, "bindphone", "13900000003"));
        bind.findViewById(R.id.tv_sure).performClick();
        assertTrue(StubbedApp.idleUntil(bind::isFinishing));
        // The new number is checked both in the server record and on the local user.
        assertEquals("13900000003", server.state().data().getJSONArray("users").getJSONObject(0).getString("member_mobile"));
        assertEquals("13900000003", LoginManager.getCurrentUser().getMember_mobile());
    }

    /** What LoginActivity does with the account the WeChat sign-in answers (the SDK is not rebuilt). */
    private static void weChatSignedIn(LoginActivity login, String openId) {
        // Calls the private fastLogin by reflection with a placeholder token, the given openId and
        // the type "wechat".
        ReflectionHelpers.callInstanceMethod(login, "fastLogin", ClassParameter.from(String.class, "token"),
                ClassParameter.from(String.class, openId), ClassParameter.from(String.class, "wechat"));
    }

    @Test
    public void weChatAccountWithoutPhoneBindsOneThenSignsInAtOnce() {
        openMine();
        LoginActivity login = openLogin();
        // The first time, "wx-1" is not linked to any account, so sign-in leads to
        // BindPhoneActivity instead of finishing.
        weChatSignedIn(login, "wx-1");
        // peekNextStartedActivity waits without consuming the intent, leaving it for next to take.
        assertTrue(StubbedApp.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        Activity bind = next(login, com.pririvel.textile.user.activities.BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.edit_user_name)).setText("13800000001");
        ((EditText) bind.findViewById(R.id.edit_check_code)).setText(sendCode(bind, R.id.tv_send_code, "bindphone", "13800000001"));
        bind.findViewById(R.id.tv_sure).performClick();

        assertTrue(StubbedApp.idleUntil(bind::isFinishing));
        // 13800000001 is buyer's number elsewhere in these tests, so binding it links "wx-1" to
        // the k-buyer-1 account.
        assertEquals("k-buyer-1", LoginManager.getCurrentUser().getKey());
        LoginManager.logout();
        LoginActivity again = openLogin();
        weChatSignedIn(again, "wx-1");
        // Now that "wx-1" is bound, the same sign-in finishes the login screen with RESULT_OK and
        // no bind step.
        assertTrue(StubbedApp.idleUntil(again::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals("buyer", LoginManager.getCurrentUser().getMember_name());
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
