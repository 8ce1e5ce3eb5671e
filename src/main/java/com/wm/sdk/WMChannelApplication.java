/*
 * Relays the host application's lifecycle proxy callbacks to the 37wan SDK's GameUSDKApplication:
 * each hook logs its event, then passes its argument unchanged to the matching method of one
 * shared instance.
 */
package com.wm.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.example.wmframwork.lintener.IApplicationListener;
import com.game.usdk.GameUSDKApplication;

/**
 * 渠道应用程序
 */
public class WMChannelApplication implements IApplicationListener
{
    /**
     * Built when this listener is constructed, so it already exists when the first proxy hook
     * fires, and every hook reaches this same object.
     */
    GameUSDKApplication  gameUSDKApplication = new GameUSDKApplication();
    @Override
    public void onProxyCreate()  {
        Log.i("WMChannelApplication", "Create");
        gameUSDKApplication.onCreate();
    }

    @Override
    public void onProxyAttachBaseContext(Context base)  {
        Log.i("WMChannelApplication", "AttachBaseContext");
        gameUSDKApplication.attachBaseContext(base);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration config)  {
        Log.i("WMChannelApplication", "ConfigurationChanged");
        gameUSDKApplication.onConfigurationChanged(config);
    }

    @Override
    public void onProxyTerminate()  {
        Log.i("WMChannelApplication", "Terminate");
        gameUSDKApplication.onTerminate();
    }
}
