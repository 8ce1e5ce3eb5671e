/*
 * Tests, under Robolectric, the push features as the game sees them through WMSDK and as a page
 * sees them through the WMH5JSInterface bridge of a WebView: registration, topic subscribe and
 * unsubscribe, arrived and opened notices, player submits to a local WMServer, and JavaScript
 * delivery through SendNotice. The tests share static state in Constant, MiPushClient.topics and
 * the WMPlatform singleton, so reset clears the notice lists, the topics and the listener before
 * each test. Helpers launch WM_MainActivity and idle the main looper, attach a page to WMPlatform,
 * fetch the bridge, and call its methods through reflection because the bridge comes back as a
 * plain Object.
 */
package com.wm.pushsdk;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.example.wmframwork.WMSDK;
import com.example.wmframwork.base.WMConstants;
import com.example.wmframwork.bean.WMLogTypeData;
import com.tortaren.wm.WM_MainActivity;
import com.wm.pushsdk.Utils.Constant;
import com.wm.pushsdk.Utils.WMPushFileUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wmserver.WMServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WMPushTest {

    @Before
    public void reset() {
        Constant.onClickNoticeList.clear();
        Constant.onObtainNoticeList.clear();
        MiPushClient.topics.clear();
        WMPlatform.getInstance().mListener = null;
    }

    @Test
    public void registersAndRejectsEmptyAppKey() {
        // RegID is nulled first so the assert below shows that launching the activity is what
        // filled it in.
        Constant.RegID = null;
        Activity a = launch(null);
        String regId = Constant.RegID;
        assertNotNull(regId);
        String appKey = Constant.APP_KEY;
        // An empty APP_KEY passed to reInitPush is expected to leave the existing RegID as it was.
        // The real key is put back before the assert, so a failing assert does not leave the empty
        // key for later tests.
        Constant.APP_KEY = "";
        WMPlatform.reInitPush(a);
        ShadowLooper.idleMainLooper();
        Constant.APP_KEY = appKey;
        assertEquals(regId, Constant.RegID);
    }

    @Test
    public void topicAndArrivedNoticeReachTheGame() throws Exception {
        Activity a = launch(null);
        final List<String> got = new ArrayList<>();
        // Subscribing with true and topic "news" is expected to register exactly that topic and
        // send arrived notices to got::add.
        WMSDK.getInstance().WMPush(true, "news", got::add);
        assertEquals(Collections.singleton("news"), MiPushClient.topics);

        // Broadcasts an arrived notice built from "t1", then idles the main looper so its delivery
        // has run before the asserts read got.
        a.sendBroadcast(PushMessageReceiver.noticeIntent(a, notice("t1")));
        ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
        // The game gets the notice as a JSON string: title t1, desc d-t1 and ext holding the extra
        // k=v-t1, all as notice("t1") built them.
        JSONObject n = new JSONObject(got.get(0));
        assertEquals("t1", n.getString("title"));
        assertEquals("d-t1", n.getString("desc"));
        assertEquals("v-t1", n.getJSONObject("ext").getString("k"));
        // getObtainMessage is expected to return the stored arrived notices as a JSON array, here
        // holding only the string the game got.
        assertEquals("[" + got.get(0) + "]", WMPlatform.getInstance().getObtainMessage());

        // false removes the same topic, which leaves the topic set empty.
        WMSDK.getInstance().WMPush(false, "news", got::add);
        assertTrue(MiPushClient.topics.isEmpty());
    }

    @Test
    public void openedFromNoticeIsHandedOverOnce() throws Exception {
        // Launching with key_message set is treated as the app being opened from a notice.
        launch(opened("c1"));
        String first = WMSDK.getInstance().getOnClickPushMessage();
        assertEquals("c1", new JSONObject(first).getString("title"));
        // Reading the message takes it out of onClickNoticeList.
        assertTrue(Constant.onClickNoticeList.isEmpty());

        // The page and the game drain the same list: whoever asks first takes the message.
        Activity a = launch(opened("c2"));
        // A second launch queues c2; the page is attached and asks through the bridge before the
        // game does, so getOnClickMessage takes c2.
        Object bridge = bridge(page(a));
        assertEquals("c2", new JSONObject((String) call(bridge, "getOnClickMessage")).getString("title"));
        // With c2 already taken by the page, the game's call is expected to return the same string
        // as its earlier call, not c2.
        assertEquals(first, WMSDK.getInstance().getOnClickPushMessage());
    }

    @Test
    public void playerSubmitPostsOnlyWhenEverythingIsKnown() throws Exception {
        // Starts a local WMServer on port 18080 whose pushSubmits the asserts read; finally stops
        // it so the port is freed even when an assert fails.
        WMServer server = WMServer.start(18080, "wmpush");
        try {
            // Submits run on the calling thread, so each one is done when the call returns.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            Activity a = launch(null);
            String regId = Constant.RegID;
            WMConstants.uid = "u9";
            // With RegID null the submit for r0 is expected to post nothing; putting RegID back
            // lets r1 through, hence exactly one recorded body.
            Constant.RegID = null;
            WMSDK.getInstance().submitLogData(log("r0"));
            Constant.RegID = regId;
            WMSDK.getInstance().submitLogData(log("r1"));
            assertEquals(1, server.pushSubmits.size());
            // The recorded body parses as JSON with type "1" and a data object carrying roleId r1,
            // the current regId, gameid 1001, user u9 and sid s1, the last taken from the log.
            JSONObject body = new JSONObject(server.pushSubmits.get(0));
            JSONObject d = body.getJSONObject("data");
            assertEquals("1", body.getString("type"));
            assertEquals("r1", d.getString("roleId"));
            assertEquals(regId, d.getString("regId"));
            assertEquals("1001", d.getString("gameid"));
            assertEquals("u9", d.getString("user"));
            assertEquals("s1", d.getString("sid"));
            // The body is XORed with the key's bytes, cycling.
            assertArrayEquals("aba".getBytes(), WMPushFileUtils.encrypt("ab", new byte[3]));

            // The page's init keeps its dept and game id and submits.
            call(bridge(page(a)), "setWMPushInit", "r2", "s2", "u2", "7", "2002");
            // setWMPushInit with r2, s2, u2, 7 and 2002 is expected to store 7 in Constant.DEPT
            // and post a second body whose data carries dept 7, gameid 2002 and user u2.
            d = new JSONObject(server.pushSubmits.get(1)).getJSONObject("data");
            assertEquals("7", Constant.DEPT);
            assertEquals("2002", d.getString("gameid"));
            assertEquals("7", d.getString("dept"));
            assertEquals("u2", d.getString("user"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void pageGetsNoticesThroughSendNotice() throws Exception {
        Activity a = launch(null);
        WebView w = page(a);
        Object bridge = bridge(w);

        // PostNoticeJS is expected to run SendNotice on the page with the text as a quoted
        // JavaScript string; the looper is idled before the last evaluated script is read.
        WMPlatform.getInstance().PostNoticeJS("hello");
        ShadowLooper.idleMainLooper();
        assertEquals("SendNotice(\"hello\")", shadowOf(w).getLastEvaluatedJavascript());
        // Digits and spaces pass through unchanged inside the quotes.
        WMPlatform.getInstance().PostNoticeJS("42 gems for you");
        ShadowLooper.idleMainLooper();
        assertEquals("SendNotice(\"42 gems for you\")", shadowOf(w).getLastEvaluatedJavascript());

        a.sendBroadcast(PushMessageReceiver.noticeIntent(a, notice("t2")));
        ShadowLooper.idleMainLooper();
        // An arrived notice is both stored in onObtainNoticeList and passed to SendNotice as it
        // is, without added quotes, because it is already a JSON object string.
        String notice = Constant.onObtainNoticeList.get(0);
        assertEquals("SendNotice(" + notice + ")", shadowOf(w).getLastEvaluatedJavascript());
        assertEquals("[" + notice + "]", call(bridge, "getObtainMessage"));
    }

    /**
     * setup() takes the activity through create, start and resume; idling the main looper after it
     * lets work posted during start-up finish before a test reads state such as RegID.
     */
    private static WM_MainActivity launch(Intent intent) {
        WM_MainActivity a = Robolectric.buildActivity(WM_MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * key_message carries the notice message, so launching with this intent counts as opening that
     * notice.
     */
    private static Intent opened(String title) {
        return new Intent(RuntimeEnvironment.getApplication(), WM_MainActivity.class)
                .putExtra("key_message", notice(title));
    }

    /**
     * Every value comes from the title: notice("t1") carries m-t1, t1, d-t1 and the extra k=v-t1,
     * which the asserts read back as title, desc and ext.k.
     */
    private static MiPushMessage notice(String title) {
        return new MiPushMessage("m-" + title, title, "d-" + title, Collections.singletonMap("k", "v-" + title));
    }

    /**
     * An ENTER_GAME log with sid s1; only the role id changes between calls, so the asserts can
     * tell the submits apart.
     */
    private static WMLogTypeData log(String roleId) {
        return new WMLogTypeData("s1", "srv", roleId, "name", "1", "0", "0", "0", "0", WMLogTypeData.ENTER_GAME);
    }

    /** Shows a page in the activity and hands it to WMPlatform. */
    private static WebView page(Activity a) {
        WebView w = new WebView(a);
        a.setContentView(w);
        // init(a, w) is called after the page is the content view, and the looper is idled so
        // posted set-up work runs before the bridge is fetched.
        WMPlatform.getInstance().init(a, w);
        ShadowLooper.idleMainLooper();
        return w;
    }

    private static Object bridge(WebView w) {
        // Robolectric's shadow keeps each object added with addJavascriptInterface under its name,
        // so this returns the object the page sees as WMH5JSInterface.
        return shadowOf(w).getJavascriptInterface("WMH5JSInterface");
    }

    private static Object call(Object o, String name, Object... args) throws Exception {
        // Takes the first public method with that name, overloads included, and passes args
        // unchanged, so a count or type mismatch comes out as the exception from invoke.
        for (Method m : o.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                // Needed when the bridge's class is not public, since invoke would then throw even
                // for a public method.
                m.setAccessible(true);
                return m.invoke(o, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
