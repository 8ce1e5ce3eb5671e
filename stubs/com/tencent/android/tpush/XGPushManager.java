/*
 * Stand-in for the Xinge (Tencent push) SDK's manager. registerPush answers onSuccess(token, 0) on
 * the main thread with a device token it makes from the package name and a random part;
 * unregisterPush answers onSuccess with the token it drops (null if none was registered).
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {
    private static volatile String token;

    /**
     * Unlike the real Xinge SDK, which obtains the token from its push server and may call onFail,
     * this stub never fails.
     */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final String newToken = Integer.toHexString(context.getPackageName().hashCode())
                + UUID.randomUUID().toString().replace("-", "");
        token = newToken;
        if (XGPushConfig.debug) {
            Log.d("XGPushManager", "registerPush token=" + newToken);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(newToken, 0);
            }
        });
    }

    public static void unregisterPush(Context context, final XGIOperateCallback callback) {
        final String old = token;
        token = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(old, 0);
            }
        });
    }
}
