/*
 * Derives a device id from concatenated Build fields via UUID.nameUUIDFromBytes, an MD5 name-based
 * UUID, so equal fields always give the same id and devices whose fields all match share one id.
 */
package com.example.wmframwork.utils;

import android.os.Build;

import java.util.UUID;

/**
 * 设备号：由 Build 信息拼出，不需要电话权限，同一设备每次相同。
 */
public class PermissionUtils {

    public static String getBuilderDeviceId() {
        String info = "35" + Build.BOARD + Build.BRAND + Build.DEVICE + Build.DISPLAY + Build.HOST
                + Build.ID + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.TAGS + Build.TYPE + Build.USER;
        return UUID.nameUUIDFromBytes(info.getBytes()).toString();
    }
}
