/*
 * Static entry points that connect the XG push service to Unity. Init registers a broadcast
 * receiver on the application context and sends "PushInitBack". registerPush gets a device token
 * and reports the result to Unity as JSON under "PushRegisterBack". unregisterPush only logs its
 * outcome. Except for SetPushSetting, each method does nothing while Use_XinGePush is false, and
 * all state lives in static fields shared by every caller.
 */
package com.dratelix.sdk.xingepush;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.dratelix.unitysdk.WMUnityPlayerActivity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WmhdXingePush {

    static String pushAccount = "Default";
    static String pushTag = "DefaultTAG";
    /**
     * Master switch, checked by every method except SetPushSetting.
     */
    static boolean Use_XinGePush =true;
    // Registered on the application context; a later Init replaces it.
    static WmhdXingePushReceiver xgreceiver = null;
    public static void SetAppInfo(String pushAccount,String pushTag){
        if(Use_XinGePush){
            WmhdXingePush.pushAccount = pushAccount;
            WmhdXingePush.pushTag = pushTag;
        }
    }

    /**
     * Sets a static field of the receiver class, so it takes effect on every receiver, including
     * one already registered.
     */
    public static void SetPushSetting(boolean showToastText){
        WmhdXingePushReceiver.showToastText = showToastText;
    }

    public static void Init(Activity act){
        if(Use_XinGePush){
            // 为保证弹出toast 信息在UI线程显示，这里使用Application Context
            Context appContext = act.getApplicationContext();
            // 开启logcat输出，方便debug，发布时请关闭
            XGPushConfig.enableDebug(act, true);

            // 注册接收消息广播
            if (xgreceiver != null) {
                // Unregisters the earlier receiver first, so repeated Init calls leave only one
                // registered. Both were registered on the application context.
                appContext.unregisterReceiver(xgreceiver);
            }
            xgreceiver = new WmhdXingePushReceiver();
            IntentFilter filter = new IntentFilter();
            // The same action string that the receiver builds its own intent field with.
            filter.addAction("com.dratelix.sdk.xingepush.activity.UPDATE_LISTVIEW");
            appContext.registerReceiver(xgreceiver, filter);
            // Sent right after registration, without waiting for any push event.
            WMUnityPlayerActivity.SendUnityMessage("PushInitBack", "PushInitBack");
        }
    }

    public static void registerPush(Activity act){
        if(Use_XinGePush){
            Log.d("TPush", "");
            // A Handler built this way uses the calling thread's Looper, so registerPush must run
            // on a thread that has one. One Message is obtained up front and filled and sent by
            // whichever callback runs.
            final Handler handler = new HandlerExtension(act);
            final Message message = handler.obtainMessage();
            // 为保证弹出toast 信息在UI线程显示，这里使用Application Context
            final Context context = act.getApplicationContext();
            XGPushManager.registerPush(context, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    Log.w("TPush", "" + data);
                    // The success payload is state 0 plus the token, for example
                    // {"state":0,"pushDeviceToken":"<token>"}. Unity receives the same string that
                    // the Handler does.
                    JSONObject jb = new JSONObject();
                    try {
                        jb.put("state",0);
                        jb.put("pushDeviceToken",data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    message.obj = jb.toString();
                    message.sendToTarget();
                    WMUnityPlayerActivity.SendUnityMessage("PushRegisterBack", jb.toString());
                }
                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Log.w("TPush", "" + data + ", errCode:" + errCode + ",msg:"
                            + msg);
                    JSONObject jb = new JSONObject();
                    try {
                        // state repeats errCode, so Unity can compare state with 0, the value used
                        // on success.
                        jb.put("state",errCode);
                        jb.put("errCode",errCode);
                        jb.put("errMessage",msg);
                        jb.put("pushDeviceToken",data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    message.obj = jb.toString();
                    message.sendToTarget();
                    WMUnityPlayerActivity.SendUnityMessage("PushRegisterBack", jb.toString());
                }
            });
        }
    }

    /**
     * The outcome is only logged; Unity is not notified.
     */
    public static void unregisterPush(Activity act){
        if(Use_XinGePush){
            Log.d("TPush", "");
            // 为保证弹出toast 信息在UI线程显示，这里使用Application Context
            Context context = act.getApplicationContext();
            XGPushManager.unregisterPush(context, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    Log.w("TPush", "" + data);
                }
                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Log.w("TPush", "" + data + ", errCode:" + errCode + ",msg:"
                            + msg);
                }
            });
        }
    }

    /**
     * Holds the activity through a weak reference so that a queued message does not keep it alive.
     * handleMessage adds nothing to the default handling.
     */
    private static class HandlerExtension extends Handler {
        WeakReference<Activity> mActivity;
        HandlerExtension(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
