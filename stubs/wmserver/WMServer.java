// Stand-in for the game's WM login/order/push server: a small JDK HttpServer on 127.0.0.1 that
// answers the framework's form posts (/Mg/login, /Mg/loginTest, /Recharge/GetOrderId) and the
// push SDK's encrypted submits (/push/submit) with JSON computed from each request.
package wmserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.wm.pushsdk.Utils.WMPushFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class WMServer {
    private static final String[] PUSH_FIELDS = {"gameid", "dept", "sid", "user", "roleId", "packageName",
            "regId", "aliasId", "regTime", "brandName", "routeName"};

    /** Decrypted JSON bodies of accepted push submits, in arrival order. */
    public final List<String> pushSubmits = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private final String pushKey;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** user -> the last token issued to it */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger orderSeq = new AtomicInteger();

    private WMServer(int port, String pushKey) throws IOException {
        this.pushKey = pushKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static WMServer start(int port, String pushKey) throws IOException {
        WMServer s = new WMServer(port, pushKey);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String key = args.length > 1 ? args[1] : "wmpush";
        start(port, key);
        System.out.println("WMServer listening on http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, Object> answer;
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, result(405, "method not allowed: " + ex.getRequestMethod()));
                return;
            }
            switch (path) {
                case "/Mg/login":
                    answer = login(form(body), "pst");
                    break;
                case "/Mg/loginTest":
                    answer = login(form(body), "user");
                    break;
                case "/Recharge/GetOrderId":
                    answer = orderId(form(body));
                    break;
                case "/push/submit":
                    answer = pushSubmit(body);
                    break;
                default:
                    send(ex, 404, result(404, "not found: " + path));
                    return;
            }
            send(ex, 200, answer);
        } catch (RuntimeException e) {
            send(ex, 500, result(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** /Mg/login derives the user from pst; /Mg/loginTest takes the given user. */
    private Map<String, Object> login(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.isEmpty()) {
            return result(1, "missing " + key);
        }
        String user = "pst".equals(key) ? String.valueOf(Long.parseLong(md5(value).substring(0, 7), 16)) : value;
        boolean isNew = !tokens.containsKey(user);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(user, token);
        JsonObject info = new JsonObject();
        info.addProperty("plat", p.get("plat"));
        info.addProperty("newUser", isNew);
        Map<String, Object> r = result(0, "ok");
        r.put("user", user);
        r.put("data", token);
        r.put("info", info.toString());
        return r;
    }

    private Map<String, Object> orderId(Map<String, String> p) {
        String user = p.get("user");
        String token = p.get("token");
        if (user == null || token == null || !token.equals(tokens.get(user))) {
            return result(2, "login expired");
        }
        String money = p.containsKey("money") ? p.get("money") : "";
        long time = System.currentTimeMillis() / 1000;
        String order = "WM" + time + String.format("%04d", orderSeq.incrementAndGet() % 10000);
        String productName = p.get("productName");
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("gamecoin", productName == null || productName.isEmpty() ? "元宝" : productName);
        ext.put("time", time);
        ext.put("sign", md5(order + user + money + time));
        ext.put("ext", p.containsKey("extension") ? p.get("extension") : "");
        Map<String, Object> r = result(0, "ok");
        r.put("data", order);
        try {
            r.put("extension", URLEncoder.encode(gson.toJson(ext), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return r;
    }

    private Map<String, Object> pushSubmit(byte[] body) {
        String text = new String(WMPushFileUtils.encrypt(pushKey, body), StandardCharsets.UTF_8);
        JsonObject data;
        try {
            data = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("data");
        } catch (RuntimeException e) {
            return result(1, "bad push body");
        }
        if (data == null) {
            return result(1, "missing data");
        }
        for (String f : PUSH_FIELDS) {
            JsonElement v = data.get(f);
            if (v == null || v.isJsonNull() || v.getAsString().isEmpty()) {
                return result(3, "missing " + f);
            }
        }
        pushSubmits.add(text);
        return result(0, "ok");
    }

    private static Map<String, Object> result(int code, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    private void send(HttpExchange ex, int status, Map<String, Object> answer) throws IOException {
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> p = new HashMap<>();
        String s = new String(body, StandardCharsets.UTF_8);
        if (s.isEmpty()) return Collections.emptyMap();
        try {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                p.put(k, v);
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
