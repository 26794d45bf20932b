package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's in-memory data, loaded from the seed file (system property "stub.seed", else
 * stubs/server/seed.json under the working directory). Tests read and change it through the public methods;
 * a change shows in the next answer.
 */
public final class State {

    private final JSONObject data;
    private final Map<String, String> failures = new HashMap<>();
    private final List<String> tokens = new ArrayList<>();
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();

    private State(JSONObject data) {
        this.data = data;
    }

    static State load() {
        try {
            String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"))),
                    StandardCharsets.UTF_8);
            return new State(JSON.parseObject(seed, Feature.OrderedField));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** All the data, live (the seed's structure). */
    public synchronized JSONObject data() {
        return data;
    }

    /** Sets the storeinfo service_channel that getappconfig answers ("1", "2", "0" or "1,2"). */
    public synchronized void setServiceChannel(String channel) {
        appConfig().getJSONObject("storeinfo").put("service_channel", channel);
    }

    /**
     * The next call of this endpoint answers an error with this message, once. The endpoint is "act/op" for
     * the PHP API (e.g. "appapi/getappconfig") or the route after /v1 (e.g. "/fragment/appupdate/:storeId").
     */
    public synchronized void failNext(String endpoint, String message) {
        failures.put(endpoint, message);
    }

    /** The push tokens posted to /v1/fragment/token/{token}, oldest first. */
    public synchronized List<String> tokens() {
        return new ArrayList<>(tokens);
    }

    /** The parameters (query, form and path) of the last call of this NodeJS route, or null. */
    public synchronized Map<String, String> lastParams(String route) {
        return lastParams.get(route);
    }

    synchronized void record(String route, Map<String, String> params) {
        lastParams.put(route, new HashMap<>(params));
    }

    synchronized void addToken(String token) {
        tokens.add(token);
    }

    synchronized void checkFail(String endpoint) {
        String message = failures.remove(endpoint);
        if (message != null) {
            throw new StubServer.Failure(message);
        }
    }

    JSONObject appConfig() {
        return data.getJSONObject("appconfig");
    }

    /** The seed tab whose taburl has this path, or null. */
    JSONObject tab(String path) {
        for (Object tab : appConfig().getJSONArray("tabitems")) {
            if (((JSONObject) tab).getString("taburl").split("\\?")[0].equals(path)) {
                return (JSONObject) tab;
            }
        }
        return null;
    }
}
