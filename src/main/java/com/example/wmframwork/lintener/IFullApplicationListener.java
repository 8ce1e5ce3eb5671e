/*
 * Extends the application proxy hooks with one more creation callback, onProxyCreateAll.
 */
package com.example.wmframwork.lintener;

public interface IFullApplicationListener extends IApplicationListener {
    /**
     * 代理创建
     */
    void onProxyCreateAll();
}
