package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * Stands in for the app's servers (main, api, search, image upload, company detail hosts): a JDK
 * HttpServer on a free local port that the app reaches as an HTTP proxy, so its URLs stay as
 * written. Everything it keeps (accounts, sessions, what each area stores) lives in memory for
 * the life of one instance. Routes come from the area classes listed in AREAS.
 */
public class Backend {

    /** Area route classes, each with {@code static void register(Backend b)}; missing ones are skipped. */
    private static final String[] AREAS = {"backend.CoreRoutes", "backend.LoginRoutes", "backend.HomeRoutes",
            "backend.CluesRoutes", "backend.MineRoutes", "backend.IndustryRoutes", "backend.DemoRoutes"};
    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};

    public interface Handler {
        /** A String is sent as is, a byte[] as raw bytes, null as an empty body, anything else as JSON. */
        Object handle(Request r) throws Exception;
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<Account> accounts = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, Object> areas = new ConcurrentHashMap<>();
    final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger ssoids = new AtomicInteger(100000);
    private final String[] savedProxy = new String[PROXY_KEYS.length];

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(executor);
    }

    /** Binds a free port, points Java's HTTP proxy at it and registers every area's routes. */
    public static Backend start() {
        try {
            Backend b = new Backend();
            for (String area : AREAS) {
                Class<?> cls;
                try {
                    cls = Class.forName(area);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                cls.getDeclaredMethod("register", Backend.class).invoke(null, b);
            }
            b.server.start();
            for (int i = 0; i < PROXY_KEYS.length; i++) {
                b.savedProxy[i] = System.getProperty(PROXY_KEYS[i]);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(b.port()));
            System.clearProperty("http.nonProxyHosts");
            b.log("started on port " + b.port());
            return b;
        } catch (Exception e) {
            throw new IllegalStateException("backend did not start", e);
        }
    }

    /** Stops the server and puts the proxy settings back as they were. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        for (int i = 0; i < PROXY_KEYS.length; i++) {
            if (savedProxy[i] == null) {
                System.clearProperty(PROXY_KEYS[i]);
            } else {
                System.setProperty(PROXY_KEYS[i], savedProxy[i]);
            }
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Answers {@code path} on {@code host} (as the app's URLs name it, e.g. "main.example"), with
     * repeated slashes folded. A path ending in "/*" answers every path below it.
     */
    public void route(String host, String path, Handler h) {
        routes.put(host + fold(path), h);
    }

    /** Keeps an area's state object, found again with {@link #area(Class)}. */
    public void keep(Object areaState) {
        areas.put(areaState.getClass(), areaState);
    }

    /** The state object an area kept, e.g. {@code backend.area(CoreRoutes.class)}; null if none. */
    public <T> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    /** The account with this phone number or user name, or null. */
    public Account account(String phoneOrUserName) {
        return phoneOrUserName == null ? null : find(a -> phoneOrUserName.equals(a.phone) || phoneOrUserName.equals(a.userName));
    }

    /** The first account that matches (by phone, ssoid, unionid, ...), or null. */
    public Account find(Predicate<Account> match) {
        for (Account a : accounts) {
            if (match.test(a)) {
                return a;
            }
        }
        return null;
    }

    /** Creates an account with a new ssoid and a new user's record (memberType "0" with its quotas). */
    public Account addAccount(String phone, String userName, String password) {
        Account a = new Account(phone, userName, password, String.valueOf(ssoids.incrementAndGet()));
        a.takeQuotas(area(MineRoutes.class).memberType("0"));
        accounts.add(a);
        log("account " + a.ssoid + " phone " + phone + " user " + userName);
        return a;
    }

    public List<Account> accounts() {
        return new ArrayList<>(accounts);
    }

    public void log(String line) {
        System.out.println("[backend] " + line);
    }

    /** Parses a seed file stubs/server/backend/{name} (JSONObject or JSONArray). */
    @SuppressWarnings("unchecked")
    public static <T> T seed(String name) {
        try {
            return (T) JSON.parse(new String(Files.readAllBytes(Paths.get("stubs/server/backend", name)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed " + name, e);
        }
    }

    static String fold(String path) {
        return path.replaceAll("/{2,}", "/");
    }

    private Handler find(String host, String path) {
        Handler h = routes.get(host + path);
        for (String prefix = path; h == null && prefix.lastIndexOf('/') > 0; ) {
            prefix = prefix.substring(0, prefix.lastIndexOf('/'));
            h = routes.get(host + prefix + "/*");
        }
        return h;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Request r = null;
        int status = 200;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        try {
            r = new Request(this, exchange);
            Handler h = find(r.host, r.path);
            if (h == null) {
                status = 404;
                out = ("no route for " + r.host + r.path).getBytes(StandardCharsets.UTF_8);
                log(r.method + " " + r.host + r.path + " -> 404");
            } else {
                Object answer = h.handle(r);
                if (answer instanceof byte[]) {
                    out = (byte[]) answer;
                    type = "application/octet-stream";
                } else {
                    String text = answer == null ? "" : answer instanceof String ? (String) answer : JSON.toJSONString(answer);
                    out = text.getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            log((r == null ? "" : r.method + " " + r.host + r.path + " ") + "-> 500 " + e);
            e.printStackTrace(System.out);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (r != null && r.setCookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", r.setCookie);
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The envelope the app's HttpResult reads: code, ret, msg and data. A null field is left out,
     * so the shorter answers ({ret, msg}, {code, msg}, {ret}) are this envelope too.
     */
    public static JSONObject result(Object code, String ret, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        put(o, "code", code);
        put(o, "ret", ret);
        put(o, "msg", msg);
        put(o, "data", data);
        return o;
    }

    private static void put(JSONObject o, String key, Object value) {
        if (value != null) {
            o.put(key, value);
        }
    }
}
