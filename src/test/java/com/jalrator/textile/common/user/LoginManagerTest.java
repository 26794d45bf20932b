/*
 * Tests the login session held by LoginManager and stored in greenDAO as if the process were
 * restarted, by clearing the statics and re-running the Application's onCreate. The key of the
 * stored user is kept in ZData and sent with requests, so the pay and upload miners are run
 * against the stub and the stub's recorded parameters are checked. Result collects each miner's
 * callback and await polls the main looper until data or an error arrives. Every test starts from
 * a fresh restart and ends with logout, so no session leaks into the next one.
 */
package com.jalrator.textile.common.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.UploadFile;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.data.annotation.Endpoint;
import com.jalrator.android.framework.data.annotation.NodeJsDomain;
import com.jalrator.textile.common.config.Config;
import com.jalrator.textile.common.db.UserGDManager;
import com.jalrator.textile.common.h5.H5PayInfo;
import com.jalrator.textile.common.model.UploadImage;
import com.jalrator.textile.common.model.User;
import com.jalrator.textile.common.service.H5PayMiners;
import com.jalrator.textile.common.service.UploadMiners;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.base.BaseApplication;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The login session (LoginManager, User in greenDAO) across starts, and the key on requests. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    /** What a miner hands its observer. */
    static class Result implements DataMiner.DataMinerObserver {
        /**
         * Volatile so the polling loop in await sees values written from a callback thread.
         */
        volatile Object data;
        volatile DataMiner.DataMinerError error;

        @Override
        public boolean onDataFailed(DataMiner miner, DataMiner.DataMinerError error) {
            this.error = error;
            return true;
        }

        @Override
        public void onDataArrived(DataMiner miner) {
            data = miner.getData();
        }

        Result await() throws InterruptedException {
            // Up to 500 rounds of about 20 ms, about 10 s; it returns either way, and the callers'
            // asserts show which field was set.
            for (int i = 0; i < 500 && data == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return this;
        }
    }

    private StubServer server;

    @Before
    public void setUp() {
        // Sessions of earlier tests in this JVM live on in the statics: start as a fresh process.
        server = StubServer.start(0);
        restart();
    }

    @After
    public void tearDown() {
        LoginManager.logout();
        StubbedApp.stop(server);
    }

    /** The process ends (the session in memory is gone) and the Application starts again, its hosts on the stub. */
    private void restart() {
        // The in-memory user and the DB manager are cleared so the next access must read the
        // stored session again.
        ReflectionHelpers.setStaticField(LoginManager.class, "currentUser", null);
        ReflectionHelpers.setStaticField(UserGDManager.class, "instance", null);
        // ZData holds the session key that requests carry; clearing it proves that onCreate
        // restores it from storage.
        ZData.setBaseUrl(null);
        // onCreate reconfigures hosts for the real server, so the stub addresses are set
        // afterwards to override them.
        BaseApplication.getInstance().onCreate();
        Config.setApiAddress(server.baseUrl());
        Endpoint.oldHost = server.baseUrl() + "/mobile/index.php";
        NodeJsDomain.init();
    }

    /**
     * Only the key and the name are set, which is enough for the session and for the checks below.
     */
    private static User login(String key) {
        User user = new User();
        user.setKey(key);
        user.setMember_name("alice");
        LoginManager.setCurrentUser(user);
        return user;
    }

    private static Result pay() throws InterruptedException {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("pay_sn", "720000000001");
        params.put("payment_code", "wxpay");
        Result result = new Result();
        // The old pay API needs a login; its outcome shows whether the key was sent.
        ZData.getMinerFactory(H5PayMiners.class).requestOldPayInfo(params, result).start();
        return result.await();
    }

    @Test
    public void loginSurvivesRestartAndItsKeyReachesRequests() throws Exception {
        login("k-42");
        // Restarting between login and the checks proves the session came from storage, not
        // memory.
        restart();

        assertEquals("alice", LoginManager.getCurrentUser().getMember_name());
        assertTrue(LoginManager.isLoggedIn());
        H5PayInfo info = ((H5PayMiners.OldPayInfoEntity) pay().data).getResponseData();
        assertTrue(info.isWxPay());
        JSONObject payment = server.state().data().getJSONArray("payments").getJSONObject(0);
        // The stub records the key it received, so the restored key k-42 is seen reaching the
        // server.
        assertEquals("k-42", payment.getString("key"));
        // The payment code returned to the app is JSON whose PrepayId matches the prepay_id the
        // stub recorded.
        assertEquals(payment.getString("prepay_id"), JSONObject.parseObject(info.getPaymentcode()).getString("PrepayId"));
    }

    @Test
    public void laterLoginKeepsTheStoredKeyWhenTheNewOneIsEmpty() {
        login("k-42");
        // The update has no key, as a later login answer without one would have.
        User update = new User();
        update.setMember_name("bob");
        LoginManager.setCurrentUser(update);
        restart();

        assertEquals("bob", LoginManager.getCurrentUser().getMember_name());
        // The stored key k-42 survives, while the new name replaces the old one.
        assertEquals("k-42", ZData.getBaseUrl());
    }

    @Test
    public void logoutEndsTheSessionForTheNextStartAndRequests() throws Exception {
        login("k-42");
        // Logging out before the restart must also clear the stored session, not only the one in
        // memory.
        LoginManager.logout();
        restart();

        assertNull(LoginManager.getCurrentUser());
        Result result = pay();
        assertNull(result.data);
        // Without a key the stub answers with its login error, which reaches onDataFailed.
        assertEquals("请登录", result.error.getErrorMessage());
    }

    @Test
    public void uploadedFileIsServedBackWithTheStoresParams() throws Exception {
        File file = File.createTempFile("avatar", ".png");
        // A few bytes that begin with the PNG signature and include 0 and 0xff, so any change in
        // the round trip shows.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
        Files.write(file.toPath(), bytes);
        Result result = new Result();
        ZData.getMinerFactory(UploadMiners.class).uploadNodeResource("avatar", new UploadFile("image/png", file), result).start();

        UploadImage image = ((UploadMiners.UploadImageNodeEntity) result.await().data).getResponseData();
        // The stub serves uploads at /upload/<filename>, and the returned path points there.
        assertTrue(image.getPath().endsWith("/upload/" + image.getFilename()));
        try (InputStream in = new URL(image.getPath()).openStream()) {
            // Reading the file back over HTTP must give exactly the bytes sent.
            assertArrayEquals(bytes, in.readAllBytes());
        }
        Map<String, String> sent = server.state().lastParams("/fragment/resource/upload");
        assertEquals("avatar", sent.get("resourcetype"));
        // storeid and storecode come from the app's store settings, not from the test's arguments.
        assertEquals("1", sent.get("storeid"));
        assertEquals("MARKET", sent.get("storecode"));
    }
}
