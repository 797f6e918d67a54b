// Stand-in for the shop's back end (the app's StoreApi host, and its Qiniu upload host): a small
// HTTP server on 127.0.0.1 doing the real work from the app's point of view, with in-memory state.
package storeserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * POST "GROUP/N" with a JSON body answers {"code":1,"msg":"success","data":...}, or
 * {"code":c,"msg":m} when refused (2 = log in again). Every path but the open ones needs a known
 * X-Token. The request's "BaseReq"/"baseReq" blocks are ignored.
 */
public class StoreServer {
    private final Store store = new Store();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Route> posts = new HashMap<>();
    private final Map<String, Route> gets = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private HttpHandler root;

    private StoreServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(executor);
        AuthRoutes.register(this);
        ShopRoutes.register(this);
        CityRoutes.register(this);
        DiscountRoutes.register(this);
        UserRoutes.register(this);
        FeedbackRoutes.register(this);
        OrderRoutes.register(this);
        MessageRoutes.register(this);
        UpdateRoutes.register(this);
        SignInRoutes.register(this);
        ConfigRoutes.register(this);
        QrRoutes.register(this);
        http.start();
        store.baseUrl = baseUrl();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static StoreServer start(int port) {
        try {
            return new StoreServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StoreServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Store back end stand-in at " + server.baseUrl());
    }

    /** Like "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    /** The SMS code last sent to this phone (also printed to stdout), or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCode(phone);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** A POST path ("1000/1") that needs a known X-Token. */
    public void post(String path, Route route) {
        posts.put(path, route);
    }

    /** A POST path that works without a token. */
    public void open(String path, Route route) {
        posts.put(path, route);
        open.add(path);
    }

    /** GET paths under a prefix ("qr/"), answered in the envelope; they need a known X-Token. */
    public void get(String prefix, Route route) {
        gets.put(prefix, route);
    }

    /** A plain handler for a path prefix ("/download/"), or for "/" itself. */
    public void raw(String path, HttpHandler handler) {
        if (path.equals("/")) {
            root = handler;
        } else {
            http.createContext(path, handler);
        }
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.equals("/") && root != null) {
                root.handle(ex);
                return;
            }
            String key = path.substring(1);
            Route route = ex.getRequestMethod().equals("GET")
                    ? gets.entrySet().stream().filter(e -> key.startsWith(e.getKey()))
                        .map(Map.Entry::getValue).findFirst().orElse(null)
                    : posts.get(key);
            if (route == null) {
                sendJson(ex, 404, Store.obj("code", 404, "msg", "no such path: " + path));
                return;
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject body = text.isBlank() ? new JSONObject()
                    : JSON.parseObject(text, Feature.DisableSpecialKeyDetect);
            Req r = new Req(store, body, ex.getRequestHeaders().getFirst("X-Token"), key);
            byte[] answer;
            synchronized (store) {
                if (!open.contains(key)) {
                    r.user = r.token == null ? null : store.tokens.get(r.token);
                    if (r.user == null) {
                        throw new Failure(2, "请重新登录");
                    }
                }
                // Turned into JSON under the lock too: routes hand back the store's own lists.
                answer = toJson(Store.obj("code", 1, "msg", "success", "data", route.handle(r)));
            }
            send(ex, 200, JSON_TYPE, answer);
        } catch (Failure f) {
            sendJson(ex, 200, Store.obj("code", f.code, "msg", f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, Store.obj("code", 500, "msg", String.valueOf(e)));
        }
    }

    static final String JSON_TYPE = "application/json; charset=utf-8";

    static void sendJson(HttpExchange ex, int status, Object json) throws IOException {
        send(ex, status, JSON_TYPE, toJson(json));
    }

    static byte[] toJson(Object json) {
        return JSON.toJSONString(json, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
