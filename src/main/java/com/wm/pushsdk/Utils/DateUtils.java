package com.wm.pushsdk.Utils;

public class DateUtils {
    /**
     * 当前时间，单位秒。
     */
    public static String getCurrentTimeStamp() {
        // Integer division drops milliseconds: 5999 ms gives "5".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
