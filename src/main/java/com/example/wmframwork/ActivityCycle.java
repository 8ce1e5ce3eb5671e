/*
 * Defines the set of host-activity hooks a channel implementation receives: an initApp step that
 * reports back through a WMSDKCallBacker, then one method per Activity lifecycle or result
 * callback that the host forwards.
 */
package com.example.wmframwork;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.example.wmframwork.lintener.WMSDKCallBacker;

/**
 * Only onCreate, onStart, onStop and onDestroy receive the Activity, so the other callbacks must
 * use a reference kept earlier.
 */
public interface ActivityCycle {
    /**
     * 初始化接口
     */
    public void initApp(WMSDKCallBacker wmSDKCallBacker);

    /**
     *实现oncreate()周期方法
     */
     void onCreate(Bundle bundle, Activity activity);

    /**
     *实现onstart()周期方法
     */
     void onStart(Activity activity);

    /**
     *实现onrestart()周期方法
     */
     void onRestart();

    /**
     *实现onresume（）周期方法
     */
     void onResume();

    /**
     *实现onpause（）周期方法
     */
     void onPause();

    /**
     *实现onstop（）周期方法
     */
     void onStop(Activity activity);

    /**
     *实现ondestroy（）周期方法
     */
     void onDestroy(Activity activity);

    /**
     *实现onnewintent（）周期方法
     */
     void onNewIntent(Intent intent);

    /**
     *实现onconfigurationchanged（）方法
     */
     void onConfigurationChanged(Configuration newConfig);

    /**
     *实现onactivityresult（）方法
     */
     void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     *实现onrequestpermissionsresult（）方法
     */
     void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
