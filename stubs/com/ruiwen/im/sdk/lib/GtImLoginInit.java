// Stand-in for the GT IM SDK's application hook (com.ruiwen.im.sdk.lib.GtImLoginInit): the real SDK prepares its
// chat-server connection here; this one only keeps the application context and app id and logs them.
package com.ruiwen.im.sdk.lib;

import android.content.Context;
import android.util.Log;

public class GtImLoginInit {
    private static Context appContext;
    private static String appId;

    public static void initApplicationOnCreate(Context context, String appid) {
        appContext = context.getApplicationContext();
        appId = appid;
        Log.i("GtImSdk", "initApplicationOnCreate appId=" + appId + " package=" + appContext.getPackageName());
    }
}
