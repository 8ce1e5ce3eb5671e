/*
 * Small lookups of the current process name and the device maker, using only the system's process
 * list and Build.
 */
package com.wm.pushsdk.Utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class AndroidUtils {
    /**
     * 当前进程名；查不到时用包名，context 为 null 时返回 null。
     */
    public static String getAppProcessName(Context context) {
        if (context == null) {
            return null;
        }
        // Matching by pid rather than by name lets a secondary process report its own name, such
        // as "pkg:push".
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // Reached when the manager or the process list is null or no entry matches, so the main
        // process name is assumed.
        return context.getPackageName();
    }

    /**
     * 手机厂商。
     */
    public static String getPhoneProducer() {
        return Build.MANUFACTURER;
    }
}
