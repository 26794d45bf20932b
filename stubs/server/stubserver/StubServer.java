package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's backend, which cannot be had: the PHP API {@code /mobile/index.php?act=..&op=..},
 * the NodeJS API under {@code /v1}, and the H5 pages and tab icons the app loads. One small JDK HTTP
 * server on 127.0.0.1 that works on the in-memory {@link State} seeded from {@code stubs/server/seed.json}.
 * Tests start it in-process with {@code start(0)}; {@code main} starts it for the README start command.
 * The endpoints are registered by the area classes (see {@link AppEndpoints}).
 */
public final class StubServer {

    /** One endpoint: gets the merged query, form body and path parameters, returns the "datas". */
    interface Handler {
        Object handle(Map<String, String> params);
    }

    /** Thrown by a handler (or by {@link State#failNext}) for an error answer with this message. */
    static final class Failure extends RuntimeException {
        final int code;
        /** The "datas" a NodeJS failure answers with besides its message (e.g. the openid of an unbound login), or null. */
        Object datas;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }

        Failure(String message) {
            this(400, message);
        }
    }

    /** A handler's answer for one page of a list: the envelope's "datas", "hasmore" and "page_total". */
    static final class Paged {
        final Object datas;
        final int hasmore;
        final int pageTotal;

        Paged(Object datas, boolean more, int pageTotal) {
            this.datas = datas;
            this.hasmore = more ? 1 : 0;
            this.pageTotal = pageTotal;
        }

        Paged(Object datas, boolean more) {
            this(datas, more, 0);
        }
    }

    private final HttpServer http;
    private final State state;
    private final Map<String, Handler> php = new HashMap<>();
    private final Map<String, Handler> node = new LinkedHashMap<>();
    private final Map<String, Handler> h5 = new HashMap<>();

    private StubServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
        AppEndpoints.register(this);
        CommonEndpoints.register(this);
        HomeEndpoints.register(this);
        GoodsEndpoints.register(this);
        StoreEndpoints.register(this);
        OrderEndpoints.register(this);
        SearchEndpoints.register(this);
        RefundEndpoints.register(this);
        UserEndpoints.register(this);
        PayEndpoints.register(this);
        DaiFaEndpoints.register(this);
    }

    /** Starts a server on 127.0.0.1 with fresh state from the seed file; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer server = new StubServer(http, State.load());
            http.createContext("/", server::serve);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers the PHP endpoint act/op. */
    void php(String act, String op, Handler handler) {
        php.put(act + "/" + op, handler);
    }

    /** The NodeJS endpoint registered for this method and route, or null (to wrap it). */
    Handler node(String method, String route) {
        return node.get(method + " " + route);
    }

    /** Registers a NodeJS endpoint; the route is the path after /v1, ":name" segments are parameters. */
    void node(String method, String route, Handler handler) {
        node.put(method + " " + route, handler);
    }

    /** Registers an H5 page (GET or form POST); the handler answers its HTML. */
    void h5(String path, Handler handler) {
        h5.put(path, handler);
    }

    /** Makes a seed path such as "/img/x.png" absolute on this server; other values stay. */
    String absolute(String url) {
        return url != null && url.startsWith("/") ? baseUrl() + url : url;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                CommonEndpoints.parseMultipart(type, body, params);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            synchronized (state) {
                if (path.equals("/mobile/index.php")) {
                    answerPhp(ex, params);
                } else if (path.startsWith("/v1/")) {
                    answerNode(ex, ex.getRequestMethod(), path.substring(3), params);
                } else if (path.matches("/h5/[\\w-]+\\.html") && state.tab(path) != null) {
                    send(ex, 200, "text/html; charset=utf-8", page(state.tab(path)).getBytes(StandardCharsets.UTF_8));
                } else if (h5.containsKey(path)) {
                    send(ex, 200, "text/html; charset=utf-8", String.valueOf(h5.get(path).handle(params)).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/upload/") && CommonEndpoints.upload(state, path) != null) {
                    send(ex, 200, "application/octet-stream", CommonEndpoints.upload(state, path));
                } else if (path.matches("/img/[\\w-]+\\.png") && state.data().toJSONString().contains(path)) {
                    send(ex, 200, "image/png", icon(path.endsWith("_sel.png")));
                } else {
                    send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** PHP envelope: {"code":200,"datas":{...}}; an error is {"code":400|404,"datas":{"error":"..."},"ResponseStatus":1,"ResponseMsg":"..."}. */
    private void answerPhp(HttpExchange ex, Map<String, String> params) throws IOException {
        String key = params.get("act") + "/" + params.get("op");
        Handler handler = php.get(key);
        JSONObject answer = new JSONObject(true);
        try {
            if (handler == null) {
                throw new Failure(404, "unknown act/op");
            }
            state.checkFail(key);
            Object datas = handler.handle(params);
            if (datas instanceof CommonEndpoints.Raw) {
                send(ex, 200, "application/json; charset=utf-8", ((CommonEndpoints.Raw) datas).json.getBytes(StandardCharsets.UTF_8));
                return;
            }
            answer.put("code", 200);
            answer.put("datas", datas);
        } catch (Failure f) {
            answer.put("code", f.code);
            answer.put("datas", Collections.singletonMap("error", f.getMessage()));
            // the native miners (BaseDataEntity) read the failure from these
            answer.put("ResponseStatus", 1);
            answer.put("ResponseMsg", f.getMessage());
        }
        json(ex, 200, answer);
    }

    /** NodeJS envelope (BaseDataEntity): ResponseStatus 0 success, 1 error, -1 unknown path. */
    private void answerNode(HttpExchange ex, String method, String path, Map<String, String> params) throws IOException {
        JSONObject answer = new JSONObject(true);
        for (Map.Entry<String, Handler> entry : node.entrySet()) {
            String route = entry.getKey().substring(entry.getKey().indexOf(' ') + 1);
            if (entry.getKey().startsWith(method + " ") && matches(route, path, params)) {
                state.record(route, params);
                Object datas = null;
                try {
                    state.checkFail(route);
                    datas = entry.getValue().handle(params);
                    answer.put("ResponseStatus", 0);
                    answer.put("ResponseMsg", "");
                    answer.put("datas", datas instanceof Paged ? ((Paged) datas).datas : datas);
                } catch (Failure f) {
                    answer.put("ResponseStatus", 1);
                    answer.put("ResponseMsg", f.getMessage());
                    answer.put("datas", f.datas);
                }
                answer.put("hasmore", datas instanceof Paged ? ((Paged) datas).hasmore : 0);
                answer.put("page_total", datas instanceof Paged ? ((Paged) datas).pageTotal : 0);
                json(ex, 200, answer);
                return;
            }
        }
        answer.put("ResponseStatus", -1);
        answer.put("ResponseMsg", "unknown path " + method + " /v1" + path);
        json(ex, 404, answer);
    }

    /** True when the path fits the route; its ":name" segments then go into params under "name". */
    private static boolean matches(String route, String path, Map<String, String> params) {
        String[] r = route.split("/");
        String[] p = path.split("/");
        if (r.length != p.length) {
            return false;
        }
        Map<String, String> found = new HashMap<>();
        for (int i = 0; i < r.length; i++) {
            if (r[i].startsWith(":")) {
                found.put(r[i].substring(1), URLDecoder.decode(p[i], StandardCharsets.UTF_8));
            } else if (!r[i].equals(p[i])) {
                return false;
            }
        }
        params.putAll(found);
        return true;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The H5 page of a tab: its name as title and heading, and the store's name. */
    private String page(JSONObject tab) {
        String name = escape(tab.getString("tabname"));
        String store = escape(state.appConfig().getJSONObject("storeinfo").getString("store_name"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h1>" + name + "</h1><p>" + store + " - " + name + "</p></body></html>";
    }

    /** A 24x24 PNG in the seed's tab font colour: selected for "*_sel.png", else normal. */
    private byte[] icon(boolean selected) throws IOException {
        String hex = state.appConfig().getString(selected ? "tabbarfontcolorselected" : "tabbarfontcolornormal");
        int[] pixels = new int[24 * 24];
        Arrays.fill(pixels, Integer.parseInt(hex, 16));
        BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 24, 24, pixels, 0, 24);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void json(HttpExchange ex, int status, JSONObject answer) throws IOException {
        send(ex, status, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
