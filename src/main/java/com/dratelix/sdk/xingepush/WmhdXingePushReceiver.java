/*
 * A push receiver for XG callbacks: notification shown and clicked, tag set and deleted,
 * registration, unregistration, and pass-through text messages. Each callback builds a text from
 * the result and passes it to show, and all but the shown-notification callback also log it. show
 * displays a short toast only when the static showToastText flag is set. The click and
 * text-message callbacks also parse the custom content as JSON and log its "key" entry.
 */
package com.dratelix.sdk.xingepush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.dratelix.tools.GameTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class WmhdXingePushReceiver extends XGPushBaseReceiver {
    /**
     * Static, so SetPushSetting changes it for all instances. It is false by default, so no toasts
     * appear unless it is turned on.
     */
    public static boolean showToastText = false;

    private Intent intent = new Intent("com.dratelix.sdk.xingepush.activity.UPDATE_LISTVIEW");
    public static final String LogTag = "TPushReceiver";

    /**
     * Displays nothing unless showToastText is true; callers log the text separately.
     */
    private void show(Context context, String text) {
        if (showToastText) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
        // Returns early on null input, as most callbacks in this class do.
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        XGNotification notific = new XGNotification();
        notific.setMsg_id(notifiShowedRlt.getMsgId());
        notific.setTitle(notifiShowedRlt.getTitle());
        notific.setContent(notifiShowedRlt.getContent());
        // 通知打开方式
        notific.setNotificationActionType(notifiShowedRlt.getNotificationActionType());
        // APP自定义类名
        notific.setActivity(notifiShowedRlt.getActivity());
        // Local time in the device's default zone, formatted as year-month-day and
        // hours:minutes:seconds on a 24-hour clock.
        notific.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar
                .getInstance().getTime()));
        String text = "" + notifiShowedRlt.toString();
        show(context, text);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // errorCode 0 means success and leaves the text empty. Any other code becomes its decimal
        // string; for example, 3 gives "3".
        if (errorCode == 0) {
            text = "";
        } else {
            text = "" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        // On success the text is the quoted tag name followed by a fixed suffix. On failure the
        // code comes straight after an opening quote and the tag; for example, tag vip with code 2
        // gives a double quote followed by vip2.
        if (errorCode == 0) {
            text = "\"" + tagName + "\"\ufffd\ufffd\ufffd\u00f3\u0279\ufffd";
        } else {
            text = "\"" + tagName + "" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        // Same text layout as onSetTagResult, with its own success suffix.
        if (errorCode == 0) {
            text = "\"" + tagName + "\"\u027e\ufffd\ufffd\ufffd\u0279\ufffd";
        } else {
            text = "\"" + tagName + "" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

    }

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // 可以通过URL 或者 customContent 来传内容
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击
            text = "\u0368\u05aa\ufffd\ufffd\ufffd\ufffd :" + message;

        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除
            text = "\u0368\u05aa\ufffd\ufffd\ufffd\ufffd\ufffd :" + message;
        }
        // Shown in addition to the text shown at the end, so with toasts enabled a click or clear
        // produces two toasts.
        show(context, "" + message.toString());
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Custom content is optional. When present it must parse as a JSON object; otherwise the
        // JSONException is printed and the method carries on. A "key" entry is read only when it
        // is present and not JSON null, and it is only logged.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // key为前台配置的key
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(LogTag, text);
        show(context, text);

    }

    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {

        if (context == null || message == null) {
            return;
        }
        String text = "";
        // On success the token is appended to the result's string form; on failure the error code
        // is appended instead, so code 2 gives the message text followed by 2.
        if (errorCode == 0) {
            // 在这里拿token
            String token = message.getToken();
            text = message + "" + token;
        } else {
            text = message + "" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // message must be non-null, since its toString and custom content are read right away.
        String text = "" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Same custom-content handling as in onNotifactionClickedResult.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // key为前台配置的key
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(LogTag, text);
        // 记录 app 是否在前台
        try {
            // Logs true when the app is in the foreground by negating GameTools.isBackground. An
            // exception from that check is printed and does not prevent the toast below.
            Log.d(LogTag, !GameTools.isBackground(context) + "");
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        show(context, text);
    }

}
