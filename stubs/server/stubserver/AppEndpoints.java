package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

/**
 * The stand-in backend's endpoints of the app shell: the PHP app config that the launcher reads, the web
 * shell's third-party login, and the
 * NodeJS app config, update check and push token of AppMiners.
 */
final class AppEndpoints {

    private AppEndpoints() {
    }

    static void register(StubServer server) {
        State state = server.state();
        server.php("appapi", "getappconfig", params -> navbar(server));
        server.php("login", "fastlogin", params -> {
            // Third-party sign-in: the platform's user id ("userid" of "client") bound to a member in "oauth".
            JSONObject bound = state.data().getJSONObject("oauth").getJSONObject(params.get("client"));
            String memberId = bound == null ? null : bound.getString(String.valueOf(params.get("userid")));
            JSONArray users = state.data().getJSONArray("users");
            for (int i = 0; memberId != null && params.get("token") != null && i < users.size(); i++) {
                if (memberId.equals(users.getJSONObject(i).getString("member_id"))) {
                    JSONObject login = new JSONObject(true);
                    login.put("username", users.getJSONObject(i).getString("member_name"));
                    login.put("key", users.getJSONObject(i).getString("key"));
                    return login;
                }
            }
            throw new StubServer.Failure("该账号未绑定");
        });
        server.node("GET", "/fragment/appconfig", params -> {
            JSONObject config = new JSONObject(true);
            config.put("tabs", navbar(server).get("tabitems"));
            return config;
        });
        server.node("GET", "/fragment/appupdate/:storeId", params -> {
            JSONObject update = state.data().getJSONObject("updates").getJSONObject(params.get("storeId"));
            if (update == null) {
                update = new JSONObject();
                update.put("needUpdate", "0");
                return update;
            }
            update = copy(update);
            update.put("needUpdate", newer(update.getString("version"), params.get("AppVersion")) ? "1" : "0");
            update.put("updateurl", server.absolute(update.getString("updateurl")));
            update.put("apkurl", server.absolute(update.getString("apkurl")));
            return update;
        });
        server.node("POST", "/fragment/token/:token", params -> {
            state.addToken(params.get("token"));
            return null;
        });
    }

    /** The NavbarBean: the seed's appconfig with this server as apphost, absolute icons and storeinfo as a string. */
    private static JSONObject navbar(StubServer server) {
        JSONObject navbar = copy(server.state().appConfig());
        navbar.put("apphost", server.baseUrl());
        navbar.put("appindexurl", server.absolute(navbar.getString("appindexurl")));
        navbar.put("navbarbackicon", server.absolute(navbar.getString("navbarbackicon")));
        for (Object each : navbar.getJSONArray("tabitems")) {
            JSONObject tab = (JSONObject) each;
            tab.put("tabiconnormal", server.absolute(tab.getString("tabiconnormal")));
            tab.put("tabiconsel", server.absolute(tab.getString("tabiconsel")));
        }
        navbar.put("storeinfo", navbar.getJSONObject("storeinfo").toJSONString());
        return navbar;
    }

    /** Whether the dotted version is newer than the app's (a missing part counts as 0). */
    private static boolean newer(String version, String appVersion) {
        String[] a = version.split("\\.");
        String[] b = appVersion == null ? new String[0] : appVersion.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static JSONObject copy(JSONObject object) {
        return JSON.parseObject(object.toJSONString(), Feature.OrderedField);
    }
}
