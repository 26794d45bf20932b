package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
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

    /** The seed file, with the top-level entries of each area's seed-*.json beside it merged in. */
    static State load() {
        try {
            Path seed = Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"));
            JSONObject data = read(seed);
            try (DirectoryStream<Path> areas = Files.newDirectoryStream(seed.toAbsolutePath().getParent(), "seed-*.json")) {
                for (Path area : areas) {
                    data.putAll(read(area));
                }
            }
            return new State(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JSONObject read(Path file) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Feature.OrderedField);
    }

    /** The seed user whose "key" is the request's "key" parameter (the logged-in user), or null. */
    JSONObject user(Map<String, String> params) {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; users != null && i < users.size(); i++) {
            if (users.getJSONObject(i).getString("key").equals(params.get("key"))) {
                return users.getJSONObject(i);
            }
        }
        return null;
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
