/*
 * Hooks that mirror Application lifecycle events, so an implementer can react when a proxy is
 * created, terminated, attached to its base Context or sees a configuration change.
 */
package com.example.wmframwork.lintener;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    /**
     * 代理创建
     */
    void onProxyCreate();

    /**
     * 代理终结
     *
     */
    void onProxyTerminate();

    /**
     * 代理配置变化
     *
     * @param newConfig
     */
    void onProxyConfigurationChanged(Configuration newConfig);

    /**
     * 代理Base
     *
     * @param base
     */
    void onProxyAttachBaseContext(Context base);
}
