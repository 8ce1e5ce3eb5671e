package com.example.wmframwork;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.example.wmframwork.bean.WMUserData;
import com.example.wmframwork.lintener.WMLoginCallbackListener;
import com.example.wmframwork.lintener.WMSDKCallBacker;
import com.wm.sdk.WMChannelApplication;
import com.wm.sdk.WMSDK_37wan;
import com.wm.sdk.WMSDK_WMPushCentsus;
import com.wm.sdk.WMSDK_WMPushCentsusApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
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

    @SuppressWarnings("unchecked")
    private static List<Object> applicationListeners() throws Exception {
        Field field = WMSDK.class.getDeclaredField("applicationListeners");
        field.setAccessible(true);
        return (List<Object>) field.get(WMSDK.getInstance());
    }

    private static List<Class<?>> classes(List<?> objects) {
        List<Class<?>> result = new ArrayList<>();
        for (Object o : objects) {
            result.add(o.getClass());
        }
        return result;
    }

    @Test
    public void appStartLoadsThePluginsAndListenersOfTheConfig() throws Exception {
        assertEquals(Arrays.asList(WMSDK_37wan.class, WMSDK_WMPushCentsus.class), classes(WMSDK.getInstance().wmPluginsList));
        assertEquals(Arrays.asList(WMChannelApplication.class, WMSDK_WMPushCentsusApplication.class), classes(applicationListeners()));

        // 未知的 application 名字被跳过，其余照常加载
        Application app = RuntimeEnvironment.getApplication();
        List<String> configured = WMApp.APPlicationList;
        WMApp.APPlicationList = Arrays.asList("NoSuchApplication", "WMSDK_WMPushCentsusApplication");
        try {
            WMSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
            assertEquals(Arrays.asList(WMSDK_WMPushCentsusApplication.class), classes(applicationListeners()));
        } finally {
            WMApp.APPlicationList = configured;
            WMSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        }
    }

    @Test
    public void initAppReportsPlatAndPackFromTheConfig() {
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
        for (String result : results) {
            assertEquals("0:plat=wmhd&channel=&pack=com.tortaren.wm", result);
        }
    }

    @Test
    public void testChannelLogsInThroughLoginTestAndOpensTheSplash() throws Exception {
        WMServer server = WMServer.start(18080, "wmpush");
        testChannel channel = new testChannel();
        WMSDK.getInstance().setwmpLuin(channel);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            channel.initApp(new WMSDKCallBacker() {
                @Override
                public void finish(int requestCode, String result) {
                }
            });
            WMApp.wm_user = activity.getSharedPreferences("userId", 0);
            final List<WMUserData> users = new ArrayList<>();
            channel.login(activity, new WMLoginCallbackListener() {
                public void loginSuccess(WMUserData userData) { users.add(userData); }
                public void loginCancess(String msg) { }
                public void exitGame(String msg) { }
                public void loginError(String msg) { }
            });
            for (int i = 0; i < 100 && users.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertEquals(1, users.size());
            assertEquals("1", users.get(0).uid);
            assertEquals(users.get(0).token, WMApp.wm_user.getString("wm_token", ""));

            WMSDK.getInstance().wmActivationGame(activity, true);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WMSplashActivity.class.getName(), intent.getComponent().getClassName());
            WMSplashActivity splash = Robolectric.buildActivity(WMSplashActivity.class, intent).setup().get();
            assertFalse(splash.isFinishing());
            assertNotNull(shadowOf(splash).getContentView());
            assertEquals(com.tortaren.wm.R.layout.wm_activity_splash,
                    com.example.wmframwork.utils.WMResourceUtils.getLayoutId(splash, "wm_activity_splash"));
            for (int i = 0; i < 30 && !splash.isFinishing(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(splash.isFinishing());
        } finally {
            WMSDK.getInstance().wmPluginsList.remove(channel);
            server.stop();
        }
    }
}
