// Stand-in for the beacon core's device/SDK info singleton (com.tencent.beacontdm.core.info.b): the current time,
// and whether the SDK version changed since the last run (the version is kept in preferences and checked once
// per process; a first run is not a change).
package com.tencent.beacontdm.core.info;

import android.content.Context;
import android.content.SharedPreferences;

public class b {
    private static final String SDK_VERSION = "1.0-standin";
    private static b instance;
    private final boolean versionChanged;

    private b(Context context) {
        SharedPreferences sp = context.getSharedPreferences("beacontdm_info", Context.MODE_PRIVATE);
        String stored = sp.getString("sdk_version", null);
        versionChanged = stored != null && !stored.equals(SDK_VERSION);
        sp.edit().putString("sdk_version", SDK_VERSION).apply();
    }

    public static synchronized b a(Context context) {
        if (instance == null) {
            instance = new b(context.getApplicationContext());
        }
        return instance;
    }

    public long i() {
        return System.currentTimeMillis();
    }

    public boolean l() {
        return versionChanged;
    }
}
