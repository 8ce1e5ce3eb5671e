/*
 * Stand-in for the MiPush SDK's client. registerPush answers (asynchronously, by a broadcast to the
 * app's PushMessageReceiver) with a register result: a regId made from the app id/key and a random
 * part, or an error result when the app id or key is empty. subscribe/unsubscribe keep the app's
 * topics in the static set `topics`.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class MiPushClient {
    public static final long ERROR_INVALID_APP = 70000001L;

    public static final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result;
        if (appId == null || appId.length() == 0 || appKey == null || appKey.length() == 0) {
            result = new MiPushCommandMessage(ERROR_INVALID_APP, Collections.<String>emptyList(),
                    "appId or appKey is empty");
        } else {
            String regId = Integer.toHexString((appId + ":" + appKey).hashCode())
                    + UUID.randomUUID().toString().replace("-", "");
            result = new MiPushCommandMessage(0, Collections.singletonList(regId), null);
        }
        Logger.log("registerPush appId=" + appId + " result=" + result.getResultCode());
        context.sendBroadcast(PushMessageReceiver.intent(context, PushMessageReceiver.KIND_REGISTER, result));
    }

    public static void subscribe(Context context, String topic, String category) {
        topics.add(topic);
        Logger.log("subscribe " + topic);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        topics.remove(topic);
        Logger.log("unsubscribe " + topic);
    }
}
