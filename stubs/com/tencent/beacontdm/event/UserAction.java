// Stand-in for the beacon event upload to the stat server (com.tencent.beacontdm.event.UserAction): logs the event,
// keeps the last call's name and parameters, and answers true.
package com.tencent.beacontdm.event;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UserAction {
    public static volatile String lastEventName;
    public static volatile Map<String, String> lastParams;

    public static boolean onUserAction(String eventName, boolean isSucceed, long elapse, long size,
                                       Map<String, String> params, boolean isRealTime) {
        Log.i("beacontdm", "onUserAction " + eventName + " realtime=" + isRealTime + " " + params);
        lastParams = params == null ? null : new HashMap<>(params);
        lastEventName = eventName;
        return true;
    }
}
