/*
 * Drives the framework end to end under Robolectric. It checks the plugin and application-listener
 * lists the WMSDK singleton builds at app start, and that every activity lifecycle callback
 * reaches registered plugins. It also checks what initApp reports, and a test channel's login,
 * pay, logout and splash flow against a local WMServer on port 18080. The tests share static state
 * in WMSDK and WMApp, so any test that adds a plugin or swaps configuration removes or restores it
 * in a finally block.
 */
package com.example.wmframwork;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.example.wmframwork.bean.WMProductData;
import com.example.wmframwork.bean.WMUserData;
import com.example.wmframwork.lintener.WMLoginCallbackListener;
import com.example.wmframwork.lintener.WMPayCallbackListener;
import com.example.wmframwork.lintener.WMSDKCallBacker;
import com.tortaren.wm.WM_MainActivity;
import com.wm.sdk.WMChannelApplication;
import com.wm.sdk.WMSDK_37wan;
import com.wm.sdk.WMSDK_WMPushCentsus;
import com.wm.sdk.WMSDK_WMPushCentsusApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wmserver.WMServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WMFrameworkTest {

    /**
     * Reads the WMSDK singleton's private applicationListeners field by reflection. Field.get
     * returns the list object itself, so assertions see whatever the last onAppAttachBaseContext
     * call left there.
     */
    @SuppressWarnings("unchecked")
    private static List<Object> applicationListeners() throws Exception {
        Field field = WMSDK.class.getDeclaredField("applicationListeners");
        field.setAccessible(true);
        return (List<Object>) field.get(WMSDK.getInstance());
    }

    /**
     * Maps each object to its runtime class so that both order and types can be compared with one
     * assertEquals; a null element would throw here.
     */
    private static List<Class<?>> classes(List<?> objects) {
        List<Class<?>> result = new ArrayList<>();
        for (Object o : objects) {
            result.add(o.getClass());
        }
        return result;
    }

    @Test
    public void appStartLoadsThePluginsAndListenersOfTheConfig() throws Exception {
        // List equality compares position by position, so the plugins and listeners must match the
        // configured order, not just the same set.
        assertEquals(Arrays.asList(WMSDK_37wan.class, WMSDK_WMPushCentsus.class), classes(WMSDK.getInstance().wmPluginsList));
        assertEquals(Arrays.asList(WMChannelApplication.class, WMSDK_WMPushCentsusApplication.class), classes(applicationListeners()));
        // WM_Application 用 manifest 的 GtImSdkAppId 初始化 IM SDK
        assertTrue(ShadowLog.getLogsForTag("GtImSdk").toString().contains("initApplicationOnCreate appId=10001"));

        // 未知的 application 名字被跳过，其余照常加载
        Application app = RuntimeEnvironment.getApplication();
        // Swaps in one unknown name and one known name. The assertion expects exactly one listener
        // afterwards, so attaching rebuilds the list rather than appending to it.
        List<String> configured = WMApp.ApplicationList;
        WMApp.ApplicationList = Arrays.asList("NoSuchApplication", "WMSDK_WMPushCentsusApplication");
        try {
            WMSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
            assertEquals(Arrays.asList(WMSDK_WMPushCentsusApplication.class), classes(applicationListeners()));
        } finally {
            // Restoring the names alone is not enough: attaching again rebuilds the listener list,
            // so later tests on the shared singleton see both listeners.
            WMApp.ApplicationList = configured;
            WMSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        }
    }

    @Test
    public void everyActivityLifecycleCallReachesEveryPlugin() {
        final List<String> calls = new ArrayList<>();
        // The proxy records every interface method name and returns null, so it accepts any call;
        // a method with a primitive return type would throw on that null.
        final WMPlugin recorder = (WMPlugin) Proxy.newProxyInstance(WMPlugin.class.getClassLoader(), new Class<?>[]{WMPlugin.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        WMSDK.getInstance().addWMPlugin(recorder);
        try {
            // setup() delivers onCreate, onStart and onResume; the later steps reach the callbacks
            // that setup does not.
            ActivityController<WM_MainActivity> controller = Robolectric.buildActivity(WM_MainActivity.class).setup();
            WM_MainActivity activity = controller.get();
            controller.newIntent(new Intent());
            Configuration landscape = new Configuration(activity.getResources().getConfiguration());
            landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
            landscape.screenWidthDp = 640;
            landscape.screenHeightDp = 360;
            // Robolectric recreates the activity on a configuration change unless the manifest
            // declares it handles the change. The same-instance check therefore confirms
            // onConfigurationChanged went to the live activity.
            controller.configurationChange(landscape);
            assertTrue("the activity was recreated", controller.get() == activity);
            // Called directly with empty arrays, because only the forwarding matters here, not a
            // real permission grant.
            activity.onRequestPermissionsResult(1, new String[0], new int[0]);
            Intent request = new Intent(Intent.ACTION_VIEW);
            // Request code 7 pairs with the receiveResult call below, which feeds RESULT_OK back
            // through onActivityResult.
            activity.startActivityForResult(request, 7);
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
            // onRestart only fires after a stop, and the chain ends in destroy so that onDestroy
            // is recorded as well.
            controller.pause().stop().restart().resume().pause().stop().destroy();
        } finally {
            // Removed by identity because List.remove would call the proxy's equals. The handler
            // answers that with null, which is invalid for a boolean, and would also record it as
            // a call.
            WMSDK.getInstance().wmPluginsList.removeIf(p -> p == recorder);
        }
        // containsAll only checks presence, so extra or repeated calls, such as onResume twice, do
        // not fail the test.
        assertTrue(calls.toString(), calls.containsAll(Arrays.asList("onCreate", "onStart", "onRestart", "onResume", "onPause",
                "onStop", "onDestroy", "onNewIntent", "onActivityResult", "onConfigurationChanged", "onRequestPermissionsResult")));
    }

    @Test
    public void initAppReportsPlatAndPackFromTheConfig() {
        // The sentinel values prove that initApp reloads both fields rather than keeping earlier
        // ones.
        WMApp.PLAT = "unset";
        WMApp.WMHTTPURL = "unset";
        final List<String> results = new ArrayList<>();
        WMSDK.getInstance().initApp(new WMSDKCallBacker() {
            @Override
            public void finish(int requestCode, String result) {
                results.add(requestCode + ":" + result);
            }
        });
        assertEquals("http://127.0.0.1:18080", WMApp.WMHTTPURL);
        assertTrue(results.size() > 0);
        // finish may be called more than once, so every result must report code 0 and the same
        // query string, with an empty channel value.
        for (String result : results) {
            assertEquals("0:plat=wmhd&channel=&pack=com.tortaren.wm", result);
        }
    }

    @Test
    public void testChannelLogsInThroughLoginTestAndOpensTheSplash() throws Exception {
        // The server listens on the port that initApp writes into WMApp.WMHTTPURL, so the login
        // below reaches it.
        WMServer server = WMServer.start(18080, "wmpush");
        testChannel channel = new testChannel();
        WMSDK.getInstance().addWMPlugin(channel);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            channel.initApp(new WMSDKCallBacker() {
                @Override
                public void finish(int requestCode, String result) {
                }
            });
            // Login state lives in this preferences file, so WMApp.wm_user is pointed at it before
            // being cleared.
            WMApp.wm_user = activity.getSharedPreferences("userId", 0);
            final List<WMUserData> users = new ArrayList<>();
            final List<String> events = new ArrayList<>();
            WMLoginCallbackListener listener = new WMLoginCallbackListener() {
                public void loginSuccess(WMUserData userData) { users.add(userData); }
                public void loginCancel(String msg) { events.add(msg); }
                public void exitGame(String msg) { events.add(msg); }
                public void loginError(String msg) { }
            };
            // 没有登录态时下单：告诉登录监听登录过期，不向服务器下单，支付监听收到 payCancel
            final List<Integer> payErrors = new ArrayList<>();
            // With no stored login, pay stops before any order request. The login listener hears
            // the expired message first, then payCancel arrives, and payError is never called.
            WMApp.wm_user.edit().clear().commit();
            WMActivityCycle.wmLoginCallbackListener = listener;
            channel.pay(new WMProductData(activity, "p1", "gems", "d", "600", "0", "1", "s1", "r1", "hero", "1", "x",
                    new WMPayCallbackListener() {
                        public void paySuccess() { }
                        public void payCancel(String msg) { events.add("payCancel:" + msg); }
                        public void payError(int code, String msg) { payErrors.add(code); }
                    }));
            assertEquals(Arrays.asList("登录过期！", "payCancel:登录过期！"), events);
            assertEquals(0, payErrors.size());
            events.clear();

            channel.login(activity, listener);
            // Login completes through an HTTP callback posted to the main looper. The loop idles
            // the looper and sleeps, giving up after about 10 seconds (100 x 100 ms).
            for (int i = 0; i < 100 && users.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertEquals(1, users.size());
            assertEquals("1", users.get(0).uid);
            // The token handed to the listener must be the same one persisted under wm_token,
            // which later pay calls read.
            assertEquals(users.get(0).token, WMApp.wm_user.getString("wm_token", ""));
            channel.logout(activity, listener);
            channel.switchAccount(listener);
            channel.exit(activity, listener);
            // The three messages are the logout, switch-account and exit texts, in the order of
            // the calls.
            assertEquals(Arrays.asList("退出登录", "切换账号", "退出应用"), events);

            // Robolectric records the started intent instead of launching it, so the test builds
            // WMSplashActivity itself from that intent.
            WMSDK.getInstance().wmActivationGame(activity, true);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WMSplashActivity.class.getName(), intent.getComponent().getClassName());
            WMSplashActivity splash = Robolectric.buildActivity(WMSplashActivity.class, intent).setup().get();
            assertFalse(splash.isFinishing());
            assertNotNull(shadowOf(splash).getContentView());
            // The layout id looked up by name must equal the generated R constant; otherwise the
            // splash would show a different resource.
            assertEquals(com.tortaren.wm.R.layout.wm_activity_splash,
                    com.example.wmframwork.utils.WMResourceUtils.getLayoutId(splash, "wm_activity_splash"));
            // Waits up to 3 seconds (30 x 100 ms) for the splash to finish itself, idling after
            // each sleep so delayed main-looper work can run.
            for (int i = 0; i < 30 && !splash.isFinishing(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(splash.isFinishing());
        } finally {
            // Stopping the server frees port 18080 for the other test classes that bind it.
            WMSDK.getInstance().wmPluginsList.remove(channel);
            server.stop();
        }
    }
}
