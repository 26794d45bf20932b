/*
 * Exercises the data layer end to end against a local stub HTTP server. Each test builds miners
 * through ZData.getMinerFactory or DataMiner.DataMinerBuilder, starts them and records the
 * callbacks in a Recorder. setUp starts the server on a free port and points the API hosts at it
 * before ZData.init, and tearDown stops it. Results reach the main looper, so waitFor and settle
 * idle Robolectric's main looper while polling the Recorder. Caching tests change the server's
 * data between two requests so a cached answer and a fresh one can be told apart.
 */
package com.jalrator.android.framework.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalrator.android.framework.data.annotation.Cache;
import com.jalrator.android.framework.data.annotation.Endpoint;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.MapParam;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.NodeJsDomain;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.entity.ResultEntity;
import com.jalrator.textile.common.config.Config;
import com.jalrator.textile.common.model.AppFragmentConfig;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.base.BaseApplication;
import com.pririvel.textile.model.UpdateModel;
import com.pririvel.textile.service.AppMiners;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** ZData miners (the Miners proxy, fetch policies, cache, OkHttp) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ZDataTest {

    /** Miners forms the app uses (@Cache, @MapParam) on the stub server's update route. */
    public interface CheckMiners extends MinerFactory {
        @Cache
        @NodeJS
        @GET(path = "/fragment/appupdate/:storeId", resultType = AppMiners.UpdateInfoEntity.class)
        DataMiner fetchUpdate(@Param(name = ":storeId") String storeId, DataMiner.DataMinerObserver observer);

        /**
         * freshTime 0 makes a cached answer stale at once, so a later call delivers the cached
         * copy and then the server's.
         */
        @Cache(freshTime = 0)
        @NodeJS
        @GET(path = "/fragment/appupdate/:storeId", resultType = AppMiners.UpdateInfoEntity.class)
        DataMiner fetchUpdateStale(@Param(name = ":storeId") String storeId, DataMiner.DataMinerObserver observer);

        @NodeJS
        @GET(path = "/fragment/appupdate/:storeId", resultType = AppMiners.UpdateInfoEntity.class)
        DataMiner fetchUpdateWith(@Param(name = ":storeId") String storeId, @MapParam Map<String, String> params,
                                  DataMiner.DataMinerObserver observer);

        /**
         * The stub answers this route with a 404, which drives the network error path.
         */
        @NodeJS
        @GET(path = "/fragment/missing", resultType = ResultEntity.class)
        DataMiner fetchMissing(DataMiner.DataMinerObserver observer);
    }

    /** Records what the miner hands its observer, and on which thread. */
    static class Recorder implements DataMiner.DataMinerObserver {
        final List<Object> arrived = new ArrayList<>();
        final List<DataMiner.DataMinerError> failed = new ArrayList<>();
        String thread;
        /**
         * Returned from onDataFailed. False tells the miner the error was not handled, and the
         * test then expects a toast.
         */
        boolean handled = true;

        /**
         * Synchronized because callbacks may run off the test thread while it polls count.
         */
        @Override
        public synchronized boolean onDataFailed(DataMiner miner, DataMiner.DataMinerError error) {
            failed.add(error);
            return handled;
        }

        @Override
        public synchronized void onDataArrived(DataMiner miner) {
            // Overwritten on each arrival, so it holds the thread of the latest one.
            thread = Thread.currentThread().getName();
            arrived.add(miner.getData());
        }

        /**
         * Counts both outcomes, so a wait ends on a success or a failure alike.
         */
        synchronized int count() {
            return arrived.size() + failed.size();
        }
    }

    private StubServer server;

    @Before
    public void setUp() {
        // Port 0 lets the system pick a free port, and baseUrl then reports it.
        server = StubServer.start(0);
        // The hosts through settings: the API address (defaultHost) and the original host.
        Config.setApiAddress(server.baseUrl());
        Endpoint.originalHost = server.baseUrl() + "/v1";
        NodeJsDomain.init();
        // The start-up's ZData.init waits for ZDefaultParamProvider (common), so no default params yet.
        ZData.init(BaseApplication.getInstance(), null);
    }

    @After
    public void tearDown() {
        StubbedApp.stop(server);
    }

    /** Idles the main looper until the condition holds, or for 10 s. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 500 times with a 20 ms sleep, about 10 s. Each pass idles the main looper so
        // callbacks posted there run.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the loop runs anything posted after the condition became true or
        // after the time ran out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void settle(final Recorder recorder, int count) throws Exception {
        waitFor(() -> recorder.count() >= count);
        // The extra 300 ms and idle let any unexpected further callback arrive, so assertions on
        // exact counts can catch it.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setUpdateMessage(String storeId, String message) {
        JSONObject update = new JSONObject();
        update.put("version", "2.0");
        update.put("message", message);
        // Writes into the stub's live data, so the next request for that store gets the new
        // message.
        server.state().data().getJSONObject("updates").put(storeId, update);
    }

    private static String message(Object entity) {
        return ((AppMiners.UpdateInfoEntity) entity).getResponseData().message;
    }

    @Test
    public void appConfigArrivesParsedOnMinerThread() throws Exception {
        Recorder recorder = new Recorder();
        ZData.getMinerFactory(AppMiners.class).getAppConfig(recorder).start();
        settle(recorder, 1);

        assertEquals(0, recorder.failed.size());
        assertEquals(1, recorder.arrived.size());
        AppMiners.AppConfigEntity entity = (AppMiners.AppConfigEntity) recorder.arrived.get(0);
        assertTrue(entity.isSuccess());
        assertTrue(entity.getResponseData() instanceof AppFragmentConfig);
        // The name shows onDataArrived ran on a miner worker thread, not on the main looper.
        assertTrue(recorder.thread, recorder.thread.startsWith("DataMiner #"));
    }

    @Test
    public void pathParamSelectsTheStoresUpdate() throws Exception {
        Recorder one = new Recorder();
        Recorder other = new Recorder();
        ZData.getMinerFactory(AppMiners.class).getAppUpdate("1", one).start();
        // Both run at once; separate recorders keep the two stores' answers apart.
        ZData.getMinerFactory(AppMiners.class).getAppUpdate("2", other).start();
        settle(one, 1);
        settle(other, 1);

        UpdateModel update = ((AppMiners.UpdateInfoEntity) one.arrived.get(0)).getResponseData();
        assertEquals("1", update.needUpdate);
        assertEquals(server.baseUrl() + "/apk/shop-2.0.apk", update.apkurl);
        assertEquals("0", ((AppMiners.UpdateInfoEntity) other.arrived.get(0)).getResponseData().needUpdate);
    }

    @Test
    public void mapParamsReachServerEncodedWithSign() throws Exception {
        Map<String, String> params = new HashMap<>();
        // A space, ampersand, percent sign and non-ASCII text check that the values are encoded
        // and decoded intact.
        params.put("keyword", "红 色&100%");
        params.put("order", "2");
        Recorder recorder = new Recorder();
        ZData.getMinerFactory(CheckMiners.class).fetchUpdateWith("1", params, recorder).start();
        settle(recorder, 1);

        Map<String, String> received = server.state().lastParams("/fragment/appupdate/:storeId");
        assertEquals("1", received.get("storeId"));
        assertEquals("红 色&100%", received.get("keyword"));
        assertEquals("2", received.get("order"));
        // Only the Sign's length of 32 characters is checked, not its value.
        assertEquals(32, received.get("Sign").length());
        assertEquals(1, recorder.arrived.size());
    }

    @Test
    public void serverFailureArrivesWithItsMessage() throws Exception {
        // Sets the stub to answer the next request on this route with an error and this message.
        server.state().failNext("/fragment/appupdate/:storeId", "店铺不存在");
        Recorder recorder = new Recorder();
        DataMiner miner = ZData.getMinerFactory(AppMiners.class).getAppUpdate("1", recorder).start();
        settle(recorder, 1);

        assertEquals(0, recorder.arrived.size());
        DataMiner.DataMinerError error = recorder.failed.get(0);
        assertEquals(DataMiner.DataMinerError.TYPE_SERVER, error.getErrorType());
        assertEquals(ResultEntity.RESPONSE_STATUS_ERROR_USER, error.getErrorCode());
        assertEquals("店铺不存在", error.getErrorMessage());
        // The miner still keeps the parsed failure entity as its data.
        assertEquals("店铺不存在", ((ResultEntity) miner.getData()).getResponseMsg());
    }

    @Test
    public void unhandledStatusFailsAndUnhandledErrorIsToasted() throws Exception {
        Recorder recorder = new Recorder();
        recorder.handled = false;
        ZData.getMinerFactory(CheckMiners.class).fetchMissing(recorder).start();
        settle(recorder, 1);

        DataMiner.DataMinerError error = recorder.failed.get(0);
        assertEquals(DataMiner.DataMinerError.TYPE_NETWORK, error.getErrorType());
        assertEquals(404, error.getErrorCode());
        // The toast's view is a group whose first child holds the text, which is compared with
        // NetworkError's text for 404.
        ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
        assertEquals(NetworkError.getDescription(404), ((TextView) toast.getChildAt(0)).getText().toString());
    }

    @Test
    public void freshCacheAnswersWithoutAskingServer() throws Exception {
        setUpdateMessage("fresh", "v1");
        Recorder first = new Recorder();
        ZData.getMinerFactory(CheckMiners.class).fetchUpdate("fresh", first).start();
        settle(first, 1);
        // Changing the server's answer after the first fetch lets the second fetch show where its
        // data came from.
        setUpdateMessage("fresh", "v2");

        Recorder second = new Recorder();
        ZData.getMinerFactory(CheckMiners.class).fetchUpdate("fresh", second).start();
        settle(second, 1);

        assertEquals("v1", message(first.arrived.get(0)));
        assertEquals(1, second.arrived.size());
        // A single arrival carrying v1 shows the cached copy answered and no server answer was
        // delivered.
        assertEquals("v1", message(second.arrived.get(0)));
    }

    @Test
    public void staleCacheArrivesFirstThenServersAnswer() throws Exception {
        setUpdateMessage("stale", "v1");
        Recorder first = new Recorder();
        ZData.getMinerFactory(CheckMiners.class).fetchUpdateStale("stale", first).start();
        settle(first, 1);
        setUpdateMessage("stale", "v2");

        Recorder second = new Recorder();
        ZData.getMinerFactory(CheckMiners.class).fetchUpdateStale("stale", second).start();
        // Waits for two arrivals: the cached v1 first, then the server's v2.
        settle(second, 2);

        assertEquals(2, second.arrived.size());
        assertEquals("v1", message(second.arrived.get(0)));
        assertEquals("v2", message(second.arrived.get(1)));
    }

    @Test
    public void failThenStaleAnswersFromCacheOnlyWhenServerIsGone() throws Exception {
        setUpdateMessage("gone", "v1");
        Recorder first = new Recorder();
        ZData.getMinerFactory(CheckMiners.class).fetchUpdateStale("gone", first).start();
        settle(first, 1);
        // With the server down a remote request can only fail, so any answer must come from the
        // cache.
        server.stop();

        Recorder second = new Recorder();
        // FailThenStale tries the server and, when that fails, delivers the cached copy with no
        // failure callback.
        ZData.getMinerFactory(CheckMiners.class).fetchUpdateStale("gone", second).fetch(DataMiner.FetchType.FailThenStale);
        settle(second, 1);
        assertEquals(0, second.failed.size());
        assertEquals(1, second.arrived.size());
        assertEquals("v1", message(second.arrived.get(0)));

        Recorder remote = new Recorder();
        // OnlyRemote never falls back, so the same miner type now reports ERROR_HTTP_FAIL.
        ZData.getMinerFactory(CheckMiners.class).fetchUpdateStale("gone", remote).fetch(DataMiner.FetchType.OnlyRemote);
        settle(remote, 1);
        assertEquals(NetworkError.ERROR_HTTP_FAIL, remote.failed.get(0).getErrorCode());
    }

    @Test
    public void groupRunsMinersInOrderAndKeepsEachResult() throws Exception {
        Recorder recorder = new Recorder();
        final List<DataMiner> previous = new ArrayList<>();
        DataMinerGroup group = new DataMinerGroup(recorder);
        // Each creator receives the previous miner and the group's observer. The second one
        // records its prev so it can be compared afterwards.
        group.addMinerCreator((prev, observer) -> ZData.getMinerFactory(AppMiners.class).getAppConfig(observer));
        group.addMinerCreator((prev, observer) -> {
            previous.add(prev);
            return ZData.getMinerFactory(AppMiners.class).getAppUpdate("1", observer);
        });
        group.start();
        // The recorder gets a single arrival for the whole group, while each miner's data stays
        // readable by index.
        settle(recorder, 1);

        assertEquals(1, recorder.arrived.size());
        assertTrue(group.getData(0) instanceof AppMiners.AppConfigEntity);
        assertEquals("1", ((AppMiners.UpdateInfoEntity) group.getData(1)).getResponseData().needUpdate);
        // The prev handed to the second creator is the first miner, whose data is the group's
        // entry 0.
        assertSame(((DataMiner) previous.get(0)).getData(), group.getData(0));
    }

    @Test
    public void localJobResultArrives() throws Exception {
        Recorder recorder = new Recorder();
        // A local job runs without HTTP, and its return value becomes the miner's data as is.
        new DataMiner.DataMinerBuilder().setLocalJob(() -> Arrays.asList("a", "b")).setObserver(recorder).build().start();
        settle(recorder, 1);
        assertEquals(Arrays.asList("a", "b"), recorder.arrived.get(0));
    }

    @Test
    public void downloadWritesTheBodyToTheFile() throws Exception {
        String icon = server.baseUrl() + "/img/tab_home.png";
        File file = File.createTempFile("icon", ".png");
        Recorder recorder = new Recorder();
        // download writes the response body to the file and delivers the File itself as data.
        new DataMiner.DataMinerBuilder().setHttpMethod("GET").setUrl(icon).setObserver(recorder).build().download(file);
        settle(recorder, 1);

        assertSame(file, recorder.arrived.get(0));
        byte[] png = Files.readAllBytes(file.toPath());
        // The first four bytes are the PNG signature, so the body was written as raw bytes.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
    }

    @Test
    public void showLoadingShowsDialogWhileRequestRuns() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Recorder recorder = new Recorder();
        // While the test holds this lock the request cannot complete, so the dialog can be checked
        // while it is still shown.
        synchronized (server.state()) {  // holds the server's answer
            ZData.getMinerFactory(AppMiners.class).getAppConfig(recorder).showLoading(activity, "加载中").start();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            assertTrue(dialog.isShowing());
            assertEquals("加载中", ((TextView) dialog.findViewById(android.R.id.text1)).getText().toString());
        }
        // Leaving the block lets the server answer; by the time the answer arrives the dialog has
        // been dismissed.
        settle(recorder, 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
