/*
 * Application subclass that, after the base WMSDKApplication has run its onCreate, initialises the
 * IM SDK through GtImLoginInit with the app id read from the manifest meta-data GtImSdkAppId.
 */
package com.tortaren.wm;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.example.wmframwork.WMSDKApplication;
import com.example.wmframwork.lintener.WMSDKCallBacker;
import com.ruiwen.im.sdk.lib.GtImLoginInit;

public class WM_Application extends WMSDKApplication {

    static String TAG  = "wmhd.self.sdk";

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化 IM SDK
        yyInitApplication(this);
    }

    public static void initApp(WMSDKCallBacker callBacker) {
    }

    /**
     从 manifest 读取 GtImSdkAppId 并初始化 IM SDK

     @param app
     */
    public static void yyInitApplication(Application app) {

        // The meta-data must be an integer value, which the Bundle holds as Integer; a text value
        // fails this cast, and a missing key gives the default 0, passed on as "0".
        Integer gtImSdkAppId = (Integer) getAppMetaData(app.getApplicationContext(), "GtImSdkAppId", 0);

        GtImLoginInit.initApplicationOnCreate(app.getApplicationContext(), String.valueOf(gtImSdkAppId));
    }

    //获取manifest中的配置属性
    public static Object getAppMetaData(Context context, String key, Object defaultValue){
        // Same lookup as WM_SDKTools.getAppMetaData(Context, String, Object): defaultValue comes
        // back when the package lookup fails, metaData is absent or the key is missing.
        Object result = defaultValue;
        int flags = PackageManager.GET_META_DATA;

        try{
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), flags);
            if (info != null && info.metaData != null){
                result = info.metaData.get(key);
                Log.d(TAG, "`, key:" + key + " value:" + result);
                if (result == null)
                    result = defaultValue;
            }
        }catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Not found the application meta-data, key:" + key);
            result = defaultValue;
        }

        return result;
    }
}
