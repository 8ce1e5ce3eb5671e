/*
 * Reports whether the app's main process is away from the foreground, and answers true whenever
 * that cannot be confirmed.
 */
package com.dratelix.tools;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class GameTools {
    /**
     * 应用进程不在前台（或查不到本包的进程）时返回 true。
     */
    public static boolean isBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                // Only the process named exactly like the package is checked, and the first match
                // decides; importance visible or foreground-service still counts as background.
                if (context.getPackageName().equals(info.processName)) {
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }
}
