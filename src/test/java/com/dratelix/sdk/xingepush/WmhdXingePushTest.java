/*
 * Runs Xinge push registration and the push receiver under Robolectric. Registration must reply to
 * Unity with PushRegisterBack carrying state 0 and a token. Then four broadcasts, two with a "key"
 * in their custom JSON and two without, must log exactly the two key values, in order.
 */
package com.dratelix.sdk.xingepush;

import android.app.Activity;
import android.content.Intent;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tortaren.wm.WM_MainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WmhdXingePushTest {

    @Test
    public void registerSendsTokenToUnityAndReceiverReadsCustomContent() throws Exception {
        Activity a = Robolectric.buildActivity(WM_MainActivity.class).setup().get();
        // Cleared after setup, so only messages from Init and registerPush remain.
        UnityPlayer.sentMessages.clear();
        WmhdXingePush.Init(a);
        WmhdXingePush.registerPush(a);
        ShadowLooper.idleMainLooper();
        String[] last = UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1);
        assertEquals("PushRegisterBack", last[1]);
        JSONObject reply = new JSONObject(last[2]);
        assertEquals(0, reply.getInt("state"));
        assertFalse(reply.getString("pushDeviceToken").isEmpty());

        // Earlier log lines are dropped, so only the four broadcasts' logs are counted.
        ShadowLog.clear();
        send(a, "onTextMessage", new XGPushTextMessage("hi", "{\"key\":\"v1\"}"));
        // Custom content that is not JSON must be tolerated and must log no value.
        send(a, "onTextMessage", new XGPushTextMessage("hi", "not json"));
        send(a, "onNotifactionClickedResult",
                new XGPushClickedResult(XGPushClickedResult.NOTIFACTION_CLICKED_TYPE, "{\"key\":\"v2\"}"));
        send(a, "onNotifactionClickedResult",
                new XGPushClickedResult(XGPushClickedResult.NOTIFACTION_CLICKED_TYPE, "{\"other\":1}"));
        List<String> values = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(WmhdXingePushReceiver.LogTag)) {
            if (item.msg.startsWith("get custom value:")) {
                values.add(item.msg);
            }
        }
        assertEquals("[get custom value:v1, get custom value:v2]", values.toString());
    }

    /** The Xinge service's broadcast, on the action WmhdXingePush.Init listens to. */
    private static void send(Activity a, String callback, Serializable result) {
        // Each broadcast carries a callback name and a serialized result as extras.
        a.sendBroadcast(new Intent("com.dratelix.sdk.xingepush.activity.UPDATE_LISTVIEW")
                .putExtra(XGPushBaseReceiver.EXTRA_CALLBACK, callback)
                .putExtra(XGPushBaseReceiver.EXTRA_RESULT, result));
        // Idling delivers the broadcast now, so log order follows send order.
        ShadowLooper.idleMainLooper();
    }
}
