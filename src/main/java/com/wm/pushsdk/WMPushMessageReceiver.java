/*
 * Handles MiPush callbacks: registration stores the first command argument as the regId, and each
 * arrived notification is turned into JSON, recorded in Constant.onObtainNoticeList, then passed
 * to the WMPlatform listener and PostNoticeJS.
 */
package com.wm.pushsdk;

import android.content.Context;
import android.util.Log;

import com.wm.pushsdk.Utils.Constant;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 小米推送的回调：注册成功后保存 regId，收到通知时保存消息并交给监听者和网页。
 */
public class WMPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        List<String> args = message.getCommandArguments();
        // Success needs result code 0 and at least one argument; otherwise RegID keeps its earlier
        // value.
        if (message.getResultCode() == 0 && args != null && args.size() > 0) {
            Constant.RegID = args.get(0);
            Log.d("WMpush", "regId=" + Constant.RegID);
        } else {
            Log.d("WMpush", "register failed: " + message.getResultCode() + " " + message.getReason());
        }
    }

    /**
     * 消息按 WMPlatform.getIntentParams 的格式转成 JSON（title、desc、ext）。
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        JSONObject strResult = new JSONObject();
        try {
            // org.json removes a key whose value is null, so a missing title or description leaves
            // that key out.
            strResult.put("title", message.getTitle());
            strResult.put("desc", message.getDescription());
            JSONObject json = new JSONObject();
            // With no extras, "ext" is an empty object, giving e.g.
            // {"title":"t","desc":"d","ext":{}}.
            if (message.getExtra() != null) {
                for (Map.Entry<String, String> me : message.getExtra().entrySet()) {
                    json.put(me.getKey(), me.getValue());
                }
            }
            strResult.put("ext", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String notice = strResult.toString();
        Log.d("WMpush", "notice arrived " + message.getMessageId() + ": " + notice);
        Constant.onObtainNoticeList.add(notice);
        WMPlatform platform = WMPlatform.getInstance();
        // The listener is optional; the notice is recorded and posted either way.
        if (platform.mListener != null) {
            platform.mListener.onNotice(notice);
        }
        platform.PostNoticeJS(notice);
    }
}
