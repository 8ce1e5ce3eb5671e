/*
 * Implements the Application lifecycle proxy for the push and statistics SDK only as logging: each
 * of the four hooks writes its event under the tag WMPushSDKApplication and forwards nothing.
 */
package com.wm.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.example.wmframwork.lintener.IApplicationListener;

/**
 * 推送和统计SDK的Application生命周期代理
 */
public class WMSDK_WMPushCentsusApplication implements IApplicationListener
{
    @Override
    public void onProxyCreate()
    {
        Log.i("WMPushSDKApplication", "Create");
    }

    @Override
    public void onProxyAttachBaseContext(Context base)
    {
        Log.i("WMPushSDKApplication", "AttachBaseContext");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration config)
    {
        Log.i("WMPushSDKApplication", "ConfigurationChanged");
    }

    @Override
    public void onProxyTerminate()
    {
        Log.i("WMPushSDKApplication", "Terminate");
    }
}
