/*
 * Passes the app's own Application callbacks to the WMSDK singleton, but only when it runs in the
 * main process, so listeners and MultiDex are set up once even if the app starts more processes.
 * attachBaseContext sets WMApp.application and calls WMParameter.initData before WMSDK builds its
 * listeners. onCreate calls onAppCreateAll in every process and onAppCreate only in the main one.
 */
package com.example.wmframwork;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

//使用代理application，在application生命周期中触发SDK自身的application对应生命周期，以达到自动注入application功能
public class WMSDKApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        WMApp.application = this;
        WMParameter.initData();
        if (isMainProcess(base)) {
            WMSDK.getInstance().onAppAttachBaseContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WMApp.application = this;
        WMSDK.getInstance().onAppCreateAll(this);
        if (isMainProcess(this)) {
            WMSDK.getInstance().onAppCreate(this);
        } else {
            Log.d("ChuJianSDK", "application oncreate called in sub process. do not init again...");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isMainProcess(this)) {
            WMSDK.getInstance().onAppConfigurationChanged(this, newConfig);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (isMainProcess(this)) {
            WMSDK.getInstance().onTerminate();
        }
    }

    /**
     * Compares the package name with this process's name: package a.b in process a.b:remote gives
     * false. If the lookup throws, the default true stands.
     */
    private boolean isMainProcess(Context context) {
        boolean mainProcess = true;
        try {
            mainProcess = context.getPackageName().equals(getCurrentProcessName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainProcess;
    }

    /**
     * Finds this pid among the running processes. If none matches it returns an empty string,
     * which isMainProcess treats as not main.
     */
    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }
}
