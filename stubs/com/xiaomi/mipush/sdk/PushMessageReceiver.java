/*
 * Stand-in for the MiPush SDK's receiver base class. The stand-in's "service" talks to the app by
 * broadcasts with action ACTION, addressed to the app's package, carrying EXTRA_KIND (KIND_REGISTER
 * or KIND_NOTICE) and EXTRA_PAYLOAD (a MiPushCommandMessage or a MiPushMessage). onReceive decodes
 * them and calls the matching overridable callback.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_KIND = "mipush_kind";
    public static final String EXTRA_PAYLOAD = "mipush_payload";
    public static final String KIND_REGISTER = "register_result";
    public static final String KIND_NOTICE = "notification_arrived";

    /**
     * The broadcast the push service sends when a notice arrives for this app.
     */
    public static Intent noticeIntent(Context context, MiPushMessage message) {
        return intent(context, KIND_NOTICE, message);
    }

    static Intent intent(Context context, String kind, Serializable payload) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KIND, kind);
        intent.putExtra(EXTRA_PAYLOAD, payload);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        String kind = intent.getStringExtra(EXTRA_KIND);
        Serializable payload = intent.getSerializableExtra(EXTRA_PAYLOAD);
        if (KIND_REGISTER.equals(kind) && payload instanceof MiPushCommandMessage) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) payload);
        } else if (KIND_NOTICE.equals(kind) && payload instanceof MiPushMessage) {
            onNotificationMessageArrived(context, (MiPushMessage) payload);
        }
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }
}
