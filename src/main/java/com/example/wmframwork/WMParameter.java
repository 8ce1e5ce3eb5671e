/*
 * Starts plugin loading through the WMSDK singleton; while the plugin list is non-empty, later
 * calls do nothing.
 */
package com.example.wmframwork;

/**
 * 启动参数：读取 assets/config.txt 中的插件与 application 列表并加载插件。
 */
public class WMParameter {

    public static void initData() {
        // loadWMPlugins 先读配置填好 WMPluginList 和 ApplicationList，再按名字加载插件；每个进程只加载一次
        if (WMSDK.getInstance().wmPluginsList.isEmpty()) {
            WMSDK.getInstance().loadWMPlugins();
        }
    }
}
