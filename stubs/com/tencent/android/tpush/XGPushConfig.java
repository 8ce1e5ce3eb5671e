/*
 * Stand-in for the Xinge (Tencent push) SDK's config: only the debug switch, kept in a static.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static volatile boolean debug;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }
}
