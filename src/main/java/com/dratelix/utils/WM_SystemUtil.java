/*
 * Guesses whether the app runs on real hardware by scanning Build properties for emulator
 * substrings, and dumps those properties to the log for diagnosis. Both methods only read static
 * Build fields, so they need no permission and no particular thread.
 */
package com.dratelix.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

/**
 * 设备信息工具：真机检测和设备信息打印
 */
public class WM_SystemUtil {

    static String TAG = "wmhd.sdk.system";

    /**
     * Marks that emulators (AVD goldfish/ranchu, Genymotion/VirtualBox, SDK images) leave in the
     * build facts. Matched as lower-case substrings.
     */
    private static final String[] EMULATOR_MARKS = {
            "generic", "unknown", "emulator", "sdk", "goldfish", "ranchu", "vbox", "genymotion"
    };

    /*
    描述: 检测是否为真机
    返回: build 信息 (FINGERPRINT/MODEL/MANUFACTURER/BRAND/DEVICE/HARDWARE/PRODUCT) 中任何一项带有模拟器特征时为 false
    */
    public static boolean checkIsRealPhone(Context context) {
        // The name is paired with each value only so that the log line can say which property
        // matched.
        String[][] facts = {
                {"FINGERPRINT", Build.FINGERPRINT},
                {"MODEL", Build.MODEL},
                {"MANUFACTURER", Build.MANUFACTURER},
                {"BRAND", Build.BRAND},
                {"DEVICE", Build.DEVICE},
                {"HARDWARE", Build.HARDWARE},
                {"PRODUCT", Build.PRODUCT},
        };
        for (String[] fact : facts) {
            // A missing fact tells nothing either way, so it is skipped.
            if (fact[1] == null) {
                continue;
            }
            // Locale.US keeps lower-casing independent of the device locale; e.g. MODEL "Android
            // SDK built for x86" becomes "android sdk built for x86" and matches "sdk".
            String value = fact[1].toLowerCase(Locale.US);
            for (String mark : EMULATOR_MARKS) {
                if (value.contains(mark)) {
                    // The first matching property ends the scan, and it is logged with its
                    // original, un-lowered value.
                    Log.i(TAG, "checkIsRealPhone: not a real phone, " + fact[0] + "=" + fact[1]);
                    return false;
                }
            }
        }
        return true;
    }

    /*
    描述: 打印设备信息
    */
    public static void Printf() {
        // Any null Build field prints as "null" through string concatenation.
        Log.i(TAG, "BRAND=" + Build.BRAND
                + " MANUFACTURER=" + Build.MANUFACTURER
                + " MODEL=" + Build.MODEL
                + " DEVICE=" + Build.DEVICE
                + " PRODUCT=" + Build.PRODUCT
                + " HARDWARE=" + Build.HARDWARE
                + " FINGERPRINT=" + Build.FINGERPRINT
                + " SDK_INT=" + Build.VERSION.SDK_INT
                + " RELEASE=" + Build.VERSION.RELEASE);
    }
}
