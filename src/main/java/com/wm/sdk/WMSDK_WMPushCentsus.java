/*
 * Connects the framework's WMPlugin calls to the WMPlatform push and statistics SDK, always
 * through its singleton. Only four members do work: onCreate initializes WMPlatform with the
 * activity, submitLogData reports the player, WMPush passes a topic and flag and relays notices,
 * and getOnClickMessage reads WMPlatform's click message. Login, pay, the lifecycle hooks and the
 * rest are empty.
 */
package com.wm.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.example.wmframwork.WMPlugin;
import com.example.wmframwork.base.WMConstants;
import com.example.wmframwork.bean.WMLogTypeData;
import com.example.wmframwork.bean.WMProductData;
import com.example.wmframwork.lintener.BindPhoneNumberListener;
import com.example.wmframwork.lintener.WMLoginCallbackListener;
import com.example.wmframwork.lintener.WMNoticeListener;
import com.example.wmframwork.lintener.WMSDKCallBacker;
import com.lzy.okgo.model.Response;
import com.wm.pushsdk.WMInterface.OnNoticeListener;
import com.wm.pushsdk.WMPlatform;

/**
 * 推送和统计SDK处理逻辑
 */
public class WMSDK_WMPushCentsus implements WMPlugin
{
    @Override
    public void wmActivationGame(Activity activity, boolean isActivation) {

    }

    @Override
    public void login(Activity activity, WMLoginCallbackListener callback) {

    }

    @Override
    public void logout(Activity activity, WMLoginCallbackListener callback) {

    }

    @Override
    public void pay(WMProductData wmProductData, Response response) {

    }

    @Override
    public void exit(Activity activity, WMLoginCallbackListener callback) {

    }

    @Override
    public void submitLogData(WMLogTypeData wmLogTypeData) {
        Log.d("wmLogTypeData===",""+wmLogTypeData.logType);
            // Every log type is reported the same way, with the server id, the role id and the
            // global WMConstants.uid; logType itself is only logged.
            WMPlatform.getInstance().PlayerSubmit(wmLogTypeData.serverId,wmLogTypeData.roleId,WMConstants.uid);
    }

    @Override
    public void switchAccount(WMLoginCallbackListener loginCallbackListener) {

    }

    @Override
    public void bindPhoneNumber(BindPhoneNumberListener bindPhoneNumberListener) {

    }

    @Override
    public void WMPush(boolean flag, String topic, final WMNoticeListener wmNoticeListener) {
        // Wraps the framework listener in the SDK's OnNoticeListener, so each notice string passes
        // through unchanged; wmNoticeListener must be non-null by the time a notice arrives.
        WMPlatform.getInstance().setTopicEvent(flag, topic, new OnNoticeListener() {
            @Override
            public void onNotice(String message) {
                wmNoticeListener.onNotice(message);
            }
        });
    }

    @Override
    public String getOnClickMessage() {
        // Returns whatever WMPlatform holds, without change.
        return WMPlatform.getInstance().getOnClickMessage();
    }

    @Override
    public void initApp(WMSDKCallBacker wmSDKCallBacker) {

    }

    /**
     * WMPlatform is initialized here each time an activity is created, not in initApp, which is
     * empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
     //初始化
        WMPlatform.getInstance().init(activity);
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
