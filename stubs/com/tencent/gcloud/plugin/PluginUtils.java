// Stand-in for the GCloud SDK's com.tencent.gcloud.plugin.PluginUtils: the plug-ins' native
// libraries are not part of this build, so loadLibrary only logs the request.
package com.tencent.gcloud.plugin;

import android.util.Log;

public class PluginUtils {

    public static void loadLibrary(String libName) {
        Log.i("PluginUtils", "loadLibrary " + libName + ": native library not bundled, skipped");
    }
}
