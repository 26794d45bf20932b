/*
 * Drives the account screens under Robolectric against a stub server that is started and logged in
 * as the seed buyer before each test and stopped after it. A screen is reached in one of two ways:
 * through the Router, via open, which builds a real activity from the intent the Router started;
 * or by building the activity directly. Each step then waits with StubbedApp.idleUntil until the
 * server's answer reaches the views. Assertions read both the views and the server's JSON state,
 * so a withdrawal is checked on both sides: the stored predeposit and the records list. toasts and
 * sentCode are shared with other tests.
 */
package com.pririvel.textile.user.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrator.android.framework.ui.widget.FlowLayout;
import com.jalrator.textile.common.router.Router;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.user.R;
import com.pririvel.textile.user.model.account.BillModel;
import com.pririvel.textile.user.model.account.RechargeModel;
import com.pririvel.textile.user.view.account.AccountBillListView;
import com.pririvel.textile.user.view.account.AccountRechargeListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Bills, and a withdrawal from the balance records screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountCashTest {
    /**
     * A fresh server per test; its state() JSON is read to check what the screens sent and to
     * fetch the code sent for a withdrawal.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Starting a new server each time means the balance drop from 500.00 to 400.00 in one test
        // never carries into the next, which still expects 500.00.
        server = StubbedApp.start();
        StubbedApp.login("k-buyer-1", "buyer");
    }

    @After
    public void tearDown() {
        StubbedApp.stop(server);
    }

    /**
     * Routes href the way the app would, then builds a fully set-up activity of type from the
     * intent the Router started. It fails with href as the message when nothing was started, for
     * example when no route matches.
     */
    public static <T extends Activity> T open(String href, Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Router.openUri(app, href);
        // getNextStartedActivity consumes the intent, so each call sees only activities started
        // after the previous one was taken.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(href, intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void billListShowsTheChipsAndTheRowsOfTheChosenType() {
        // param_type=card is expected to preselect the second chip, which carries that type.
        AccountBillActivity activity = open("apphref://BillActivity?param_type=card", AccountBillActivity.class);
        FlowLayout chips = (FlowLayout) activity.findViewById(R.id.rl_types);
        AccountBillListView list = (AccountBillListView) activity.findViewById(R.id.data_view);
        // Chips only appear once the types have loaded, so the test waits for both before reading
        // their text or selection.
        assertTrue(StubbedApp.idleUntil(() -> chips.getChildCount() == 2));
        assertEquals("会员卡", ((TextView) chips.getChildAt(1)).getText().toString());
        assertTrue(chips.getChildAt(1).isSelected());
        List<BillModel.Bill> rows = list.getData();
        assertEquals(2, rows.size());
        assertEquals("充值卡充值", rows.get(0).getTitle());

        // Tapping the first chip reloads the list with that type; the wait holds until the two
        // card rows are replaced by the single row of the first type.
        chips.getChildAt(0).performClick();
        assertTrue(StubbedApp.idleUntil(() -> list.getData().size() == 1
                && "在线充值".equals(((BillModel.Bill) list.getData().get(0)).getTitle())));
        assertTrue(chips.getChildAt(0).isSelected());
    }

    @Test
    public void withdrawalToACheckedCardLowersTheBalanceAndShowsInTheRecords() {
        // The predeposit records screen shows the balance in tv_price; 500.00 is the seed balance
        // the withdrawal starts from.
        AccountRechargeActivity records = open("apphref://RechargeActivity?params_type=predeposit", AccountRechargeActivity.class);
        TextView total = (TextView) records.findViewById(R.id.tv_price);
        assertTrue(StubbedApp.idleUntil(() -> "500.00".equals(total.getText().toString())));

        // The withdraw button starts WithdrawCashActivity for a result; started is kept so the
        // same result can be fed back to records at the end.
        records.findViewById(R.id.tv_withdraw_cash).performClick();
        ShadowActivity.IntentForResult started = shadowOf(records).getNextStartedActivityForResult();
        WithdrawCashActivity withdraw = Robolectric.buildActivity(WithdrawCashActivity.class, started.intent).setup().get();
        // The form fields are filled only after tv_all_amount can be found, so they are not set
        // before the screen has loaded.
        assertTrue(StubbedApp.idleUntil(() -> withdraw.findViewById(R.id.tv_all_amount) != null));
        // rl_bank picks the bank card method; the bank name is then expected to be filled for the
        // entered card number rather than typed.
        withdraw.findViewById(R.id.rl_bank).performClick();
        ((EditText) withdraw.findViewById(R.id.et_item_amount)).setText("100");
        ((EditText) withdraw.findViewById(R.id.et_item_name)).setText("张三");
        ((EditText) withdraw.findViewById(R.id.et_item_no)).setText("6222021234567890123");
        TextView bank = (TextView) withdraw.findViewById(R.id.et_item_bank);
        // Advances the main looper's clock by 100 ms, so work posted with a delay after the card
        // number was typed runs before the wait for the bank name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(StubbedApp.idleUntil(() -> "工商银行".equals(bank.getText().toString())));
        ((EditText) withdraw.findViewById(R.id.et_item_bank_area)).setText("西湖支行");
        // The stub stores the sent code under captchas, and the test reads it back through
        // sentCode instead of receiving a message.
        withdraw.findViewById(R.id.tv_item_send_code).performClick();
        // sentCode returns null until the code is stored, so it works directly as the wait
        // condition.
        assertTrue(StubbedApp.idleUntil(() -> sentCode() != null));
        ((EditText) withdraw.findViewById(R.id.et_item_code)).setText(sentCode());

        // Confirming opens a password dialog, taken here as the latest dialog; the withdrawal is
        // only committed from that dialog.
        withdraw.findViewById(R.id.tv_sure).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText("654321");
        dialog.findViewById(R.id.tv_commit).performClick();
        // The activity finishes after the server accepts, and the server's predeposit must show
        // 500.00 − 100 = 400.00.
        assertTrue(StubbedApp.idleUntil(withdraw::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());
        assertEquals("400.00", server.state().data().getJSONObject("accounts").getJSONObject("1").getBigDecimal("predeposit").toPlainString());

        // Robolectric does not deliver the result by itself; receiveResult runs onActivityResult
        // on records, which is then expected to show 400.00 and put the −100.00 record first.
        shadowOf(records).receiveResult(started.intent, Activity.RESULT_OK, null);
        AccountRechargeListView list = (AccountRechargeListView) records.findViewById(R.id.data_view);
        assertTrue(StubbedApp.idleUntil(() -> "400.00".equals(total.getText().toString())));
        assertEquals("-100.00", ((RechargeModel.Recharge) list.getData().get(0)).getPdr_amount());
    }

    @Test
    public void withdrawalWithAWrongCodeShowsTheServersMessageAndKeepsTheBalance() {
        // Built straight from createIntent, without the records screen, because only the refusal
        // is checked here.
        WithdrawCashActivity withdraw = Robolectric.buildActivity(WithdrawCashActivity.class,
                WithdrawCashActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertTrue(StubbedApp.idleUntil(() -> withdraw.findViewById(R.id.tv_all_amount) != null));
        // rl_ali chooses the other method, so the bank name and branch fields are left untouched
        // in this test.
        withdraw.findViewById(R.id.rl_ali).performClick();
        ((EditText) withdraw.findViewById(R.id.et_item_amount)).setText("50");
        ((EditText) withdraw.findViewById(R.id.et_item_name)).setText("张三");
        ((EditText) withdraw.findViewById(R.id.et_item_no)).setText("zhangsan@example.com");
        ((EditText) withdraw.findViewById(R.id.et_item_code)).setText("000000");
        // The code 000000 was never sent, so the server refuses it; its message must reach a toast
        // and the predeposit must stay at 500.00.
        withdraw.findViewById(R.id.tv_sure).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText("654321");
        dialog.findViewById(R.id.tv_commit).performClick();
        assertTrue(StubbedApp.idleUntil(() -> toasts().contains("验证码错误")));
        assertEquals("500.00", server.state().data().getJSONObject("accounts").getJSONObject("1").getBigDecimal("predeposit").toPlainString());
    }

    /** The texts of the toasts shown (ToastUtil's in a view of its own, Toast.makeText's on the toast). */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        // Texts follow the order the toasts were shown, so contains matches any toast from the
        // whole test, not only the latest.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // A custom view is expected to be a ViewGroup whose first child is the TextView; any
            // other layout makes these casts throw.
            texts.add(toast.getView() == null ? ReflectionHelpers.<String>getField(shadowOf(toast), "text")
                    : ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString());
        }
        // An empty list means no toast has been shown yet, so waits on contains simply keep
        // polling.
        return texts;
    }

    /**
     * Reads the code the stub stored for a cash request under the key cash/13800000001.
     */
    private String sentCode() {
        com.alibaba.fastjson.JSONObject captchas = server.state().data().getJSONObject("captchas");
        // captchas is missing until a code is sent, so both a missing object and a missing key
        // give null.
        return captchas == null ? null : captchas.getString("cash/13800000001");
    }
}
