// Stand-in for the beacon core's logger (com.tencent.beacontdm.core.c.c): String.format, then android.util.Log.
package com.tencent.beacontdm.core.c;

import android.util.Log;

import java.util.Locale;

public class c {
    public static void b(String format, Object... args) {
        Log.d("beacontdm", String.format(Locale.US, format, args));
    }
}
