/*
 * Exercises the HTTP login and pay paths of WMSDK against a local WMServer that is started once
 * for the whole class. Listener and plugin proxies append strings to the shared events list.
 * Callbacks arrive on the main looper after network work on other threads, so await() idles that
 * looper until the expected number of events exists. setUp reruns initApp and clears stored login,
 * so every test starts logged out.
 */
package com.example.wmframwork;

import android.app.Activity;

import com.example.wmframwork.bean.WMProductData;
import com.example.wmframwork.bean.WMUserData;
import com.example.wmframwork.callback.JsonCallback;
import com.example.wmframwork.lintener.WMLoginCallbackListener;
import com.example.wmframwork.lintener.WMPayCallbackListener;
import com.example.wmframwork.response.WMLoginResponse;
import com.example.wmframwork.response.WMPayResponse;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import wmserver.WMServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WMHttpTest {
    private static WMServer server;
    /**
     * A thread-safe list, because proxies may append from callback threads while await() polls its
     * size.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server on port 18080 serves all tests; initApp points the HTTP base URL at that
        // port.
        server = WMServer.start(18080, "wmpush");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        WMSDK.getInstance().initApp((code, result) -> { });
        WMApp.wm_user.edit().clear().commit();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void await(int count) throws InterruptedException {
        // Polls for up to 10 seconds, idling the main looper every 20 ms.
        for (long end = System.currentTimeMillis() + 10000; events.size() < count && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The final idle flushes late callbacks, so the exact-count check also fails on surplus
        // events, not only on missing ones.
        ShadowLooper.idleMainLooper();
        assertEquals(events.toString(), count, events.size());
    }

    private WMLoginCallbackListener loginListener() {
        return (WMLoginCallbackListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{WMLoginCallbackListener.class}, (p, m, a) -> {
                    // A WMUserData argument is flattened to uid/token so a success can be compared
                    // with stored preferences; other arguments, such as a cancel message, are
                    // recorded as they are.
                    Object arg = a[0] instanceof WMUserData ? ((WMUserData) a[0]).uid + "/" + ((WMUserData) a[0]).token : a[0];
                    events.add(m.getName() + ":" + arg);
                    return null;
                });
    }

    private WMProductData product() {
        WMPayCallbackListener payListener = (WMPayCallbackListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{WMPayCallbackListener.class}, (p, m, a) -> {
                    // paySuccess takes no arguments, so a is null and only the name is recorded;
                    // payCancel and payError add their first argument.
                    events.add(m.getName() + (a == null ? "" : ":" + a[0]));
                    return null;
                });
        // The cp=42 argument is the value the pay test later finds in the decoded response
        // extension.
        return new WMProductData(activity, "gem60", "钻石", "60钻石", "600", "0", "7", "S7",
                "r1", "hero", "10", "cp=42", payListener);
    }

    @Test
    public void loginThenPayReachesPlugins() throws Exception {
        // The pst parameter lets the server accept the login, and the success event must carry the
        // uid and token now stored in preferences.
        WMSDK.getInstance().wmLogin(activity, loginListener(), Collections.singletonMap("pst", "abc"));
        await(1);
        String user = WMApp.wm_user.getString("wm_user", "");
        String token = WMApp.wm_user.getString("wm_token", "");
        assertFalse(user.isEmpty() || token.isEmpty());
        assertEquals("loginSuccess:" + user + "/" + token, events.get(0));

        // The same channel token gives the same user and a fresh session token.
        WMSDK.getInstance().wmLogin(activity, loginListener(), Collections.singletonMap("pst", "abc"));
        await(2);
        assertEquals(user, WMApp.wm_user.getString("wm_user", ""));
        assertNotEquals(token, WMApp.wm_user.getString("wm_token", ""));

        List<Response<WMPayResponse>> paid = new ArrayList<>();
        // The recorder captures the second argument of pay, the server's order response that
        // plugins receive once the order is posted.
        WMPlugin recorder = (WMPlugin) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{WMPlugin.class}, (p, m, a) -> {
                    if (m.getName().equals("pay")) {
                        paid.add((Response<WMPayResponse>) a[1]);
                        events.add("pluginPay");
                    }
                    return null;
                });
        WMSDK.getInstance().wmPluginsList.add(recorder);
        try {
            WMSDK.getInstance().pay(product());
            // The three events are two loginSuccess entries followed by the recorder's pluginPay.
            await(3);
        } finally {
            WMSDK.getInstance().wmPluginsList.removeIf(x -> x == recorder);
        }
        WMPayResponse body = paid.get(0).body();
        assertEquals(0, body.code);
        assertFalse(body.data.isEmpty());
        // The extension comes back as URL-encoded JSON. Decoding and parsing it must give back
        // cp=42 and the coin name, plus a positive time and a 32-character sign.
        WMPayResponse.ExtensionBean ext = new Gson().fromJson(URLDecoder.decode(body.extension, "UTF-8"),
                WMPayResponse.ExtensionBean.class);
        assertEquals("cp=42", ext.ext);
        assertEquals("钻石", ext.gamecoin);
        assertTrue(ext.time > 0 && ext.sign.length() == 32);
    }

    @Test
    public void loginAndPayRefusedByServer() throws Exception {
        // No pst: the server refuses, the business code check sends it to loginCancel.
        WMSDK.getInstance().wmLogin(activity, loginListener(), Collections.<String, String>emptyMap());
        await(1);
        assertEquals("loginCancel:登录取消OK", events.get(0));

        // No stored login: the login listener hears it, no order is posted, the payment is cancelled.
        WMSDK.wmLoginCallbackListener = loginListener();
        WMSDK.getInstance().pay(product());
        await(3);
        // events index 0 holds the earlier loginCancel, so the expired-login messages are checked
        // at positions 1 and 2.
        assertEquals("loginCancel:登录过期！", events.get(1));
        assertEquals("payCancel:登录过期！", events.get(2));
    }

    @Test
    public void okGoErrorPaths() throws Exception {
        int freePort;
        // Binding port 0 and then closing the socket leaves a port with no listener, so the first
        // URL gets a refused connection.
        try (ServerSocket s = new ServerSocket(0)) {
            freePort = s.getLocalPort();
        }
        List<Response<WMLoginResponse>> errors = new ArrayList<>();
        // The first URL fails at connect time; the second reaches the server, but its unknown path
        // returns 404.
        for (String url : new String[]{"http://127.0.0.1:" + freePort + "/Mg/login", "http://127.0.0.1:18080/nope"}) {
            OkGo.<WMLoginResponse>post(url).tag(1001).params(null).execute(new JsonCallback<WMLoginResponse>(WMLoginResponse.class) {
                @Override
                public void onStart(Request<WMLoginResponse, ? extends Request> request) {
                    events.add("start");
                }

                @Override
                public void onSuccess(Response<WMLoginResponse> response) {
                    events.add("success");
                }

                @Override
                public void onError(Response<WMLoginResponse> response) {
                    super.onError(response);
                    errors.add(response);
                    events.add("error");
                }

                @Override
                public void onFinish() {
                    events.add("finish");
                }
            });
            // onStart runs before execute returns, so start is already the last event; waiting for
            // two more collects error and finish.
            assertEquals("start", events.get(events.size() - 1));
            await(events.size() + 2);
        }
        assertEquals("[start, error, finish, start, error, finish]", events.toString());
        assertTrue(errors.get(0).getException() instanceof ConnectException);
        // A failed connection has no HTTP status, so the code is -1; the 404 case carries an
        // HttpException and the real status.
        assertEquals(-1, errors.get(0).code());
        assertTrue(errors.get(1).getException() instanceof HttpException);
        assertEquals(404, errors.get(1).code());
    }
}
