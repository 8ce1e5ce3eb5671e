/*
 * Initializes OkGo with whatever WMApp.application holds at call time.
 */
package com.example.wmframwork.utils;

import com.example.wmframwork.WMApp;
import com.lzy.okgo.OkGo;

/**
 * 网络请求初始化
 */
public class WMHttpUtils {

    public static void okgoInit() {
        OkGo.init(WMApp.application);
    }
}
