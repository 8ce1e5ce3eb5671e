/*
 * Error logging under one tag; "" + msg turns a null message into "null".
 */
package com.example.wmframwork.utils;

import android.util.Log;

/**
 * 统一的日志输出
 */
public class ALog {
    private static final String TAG = "WMSDK";

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }
}
