/*
 * Stand-in for the Xinge (Tencent push) SDK's receiver base class. The stand-in's broadcast names
 * the callback in EXTRA_CALLBACK (one of the abstract method names below) and carries its
 * arguments: EXTRA_ERROR_CODE (int), EXTRA_TAG_NAME (String) and EXTRA_RESULT (the result or
 * message object). onReceive hands them to the matching callback.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String EXTRA_CALLBACK = "xg_callback";
    public static final String EXTRA_ERROR_CODE = "xg_error_code";
    public static final String EXTRA_TAG_NAME = "xg_tag_name";
    public static final String EXTRA_RESULT = "xg_result";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String callback = intent.getStringExtra(EXTRA_CALLBACK);
        if (callback == null) {
            return;
        }
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        String tagName = intent.getStringExtra(EXTRA_TAG_NAME);
        Serializable result = intent.getSerializableExtra(EXTRA_RESULT);
        switch (callback) {
            case "onRegisterResult":
                onRegisterResult(context, errorCode, (XGPushRegisterResult) result);
                break;
            case "onUnregisterResult":
                onUnregisterResult(context, errorCode);
                break;
            case "onSetTagResult":
                onSetTagResult(context, errorCode, tagName);
                break;
            case "onDeleteTagResult":
                onDeleteTagResult(context, errorCode, tagName);
                break;
            case "onTextMessage":
                onTextMessage(context, (XGPushTextMessage) result);
                break;
            case "onNotifactionClickedResult":
                onNotifactionClickedResult(context, (XGPushClickedResult) result);
                break;
            case "onNotifactionShowedResult":
                onNotifactionShowedResult(context, (XGPushShowedResult) result);
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
