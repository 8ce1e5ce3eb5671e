/*
 * Runs when the process starts: it reads an integer app id from the manifest meta-data, which is 0
 * when the value is absent, and passes it as a decimal string to the IM library's application
 * initialisation.
 */
package com.dratelix.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ruiwen.im.sdk.lib.GtImLoginInit;

public class WM_Application extends Application {

    static String TAG = "";
    @Override
    public void onCreate() {
        super.onCreate();
        yyInitApplication(this);
    }

    public static void yyInitApplication(final Application app) {
        // The cast needs the stored meta-data value, or the default 0, to be an Integer.
        Integer yyAppId = (Integer) getAppMetaData(app.getApplicationContext(), "", 0);
        GtImLoginInit.initApplicationOnCreate(app.getApplicationContext(),""+yyAppId );
    }

    /**
     * Returns defaultValue when the package lookup fails, when there is no meta-data bundle, or
     * when the key is missing or maps to null.
     */
    public static Object getAppMetaData(Context ctx, String key, Object defaultValue) {
        Object val;
        try {
            PackageManager packageMgr = ctx.getPackageManager();
            ApplicationInfo info = packageMgr.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                val = info.metaData.get(key);
                Log.d(TAG, "`, key:" + key + " value:" + val);
                if (val != null) {
                    return val;
                }
            }
        } catch (PackageManager.NameNotFoundException ex) {
            Log.w(TAG, "Not found the application meta-data, key:" + key);
        }
        return defaultValue;
    }
}
