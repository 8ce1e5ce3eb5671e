/*
 * Provides a package-private default channel implementation of the lifecycle hooks. initApp
 * prepares file config and the OkGo HTTP client, then reports a query string through the callback.
 * onCreate and onStart keep the current activity in a static field shared with the rest of the
 * package. onCreate also loads preferences and the device id into WMApp and registers the activity
 * with ActivityCollector, while onDestroy undoes both. Most other hooks only log or do nothing.
 */
package com.example.wmframwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.example.wmframwork.lintener.WMLoginCallbackListener;
import com.example.wmframwork.lintener.WMSDKCallBacker;
import com.example.wmframwork.utils.ALog;
import com.example.wmframwork.utils.ActivityCollector;
import com.example.wmframwork.utils.PermissionUtils;
import com.example.wmframwork.utils.WMFileUtils;
import com.example.wmframwork.utils.WMHttpUtils;
import com.example.wmframwork.utils.WMToast;

class WMActivityCycle implements ActivityCycle {
    /**
     * Static, so the instance methods below update one value shared by every instance and by other
     * classes.
     */
    public static Activity activity;
    public static WMLoginCallbackListener wmLoginCallbackListener;
    @Override
    public void initApp(WMSDKCallBacker wmSDKCallBacker) {
        // Setup runs before the callback, so the host gets its result only after files and HTTP
        // are configured.
        WMFileUtils.setConfig();
        //设置okgo初始化
        WMHttpUtils.okgoInit();
        ALog.e("进入到测试渠道的initAPP==================方法");
        // With PLAT "wmhd" and package com.example.game this gives
        // "plat=wmhd&channel=&pack=com.example.game"; the channel value is always empty here.
        String params = "plat=" + WMApp.PLAT+"&channel=&pack="+WMApp.application.getPackageName();
        wmSDKCallBacker.finish(0,params);
    }

    @Override
    public void onCreate(Bundle bundle, Activity activity) {
        ALog.e("进入到测试渠道的onCreate方法");
        this.activity = activity;

        // Unlike initApp, this checks for a missing application; in that case only a toast is
        // shown and wm_user, DEVICE_ID and the collector stay unset.
        if (WMApp.application == null) {
            WMToast.show(activity,"请先初始化application");
        }else {
            // Opens the private preferences file named "userId" and stores it globally in WMApp.
            WMApp.wm_user = WMApp.application.getApplicationContext().getSharedPreferences("userId",Context.MODE_PRIVATE);
            ActivityCollector.addActivity(activity);
            WMApp.DEVICE_ID =  PermissionUtils.getBuilderDeviceId();
        }
    }

    @Override
    public void onStart(Activity activity) {
            this.activity = activity;
        ALog.e("进入到测试渠道的onStart方法");
    }

    @Override
    public void onRestart() {
        ALog.e("进入到测试渠道的  onRestart   方法");
    }

    @Override
    public void onResume() {
        ALog.e("进入到测试渠道的  onResume   方法");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
    ActivityCollector.removeActivity(activity);
    // Clears the field only when the destroyed activity is the one stored, so a newer activity
    // recorded by onCreate or onStart is not lost.
    if (WMActivityCycle.activity == activity) {
        WMActivityCycle.activity = null;
    }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ALog.e("onActivityResult 方法的返回");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ALog.e("onRequestPermissionsResult 方法的返回");

    }


}
