/*
 * Holds the host Activity and a main-thread Handler for the push code, and sends player
 * registration data. PlayerSubmit gathers ids from Constant and the device into a map, serializes
 * {type, data} with Gson, passes the bytes through WMPushFileUtils.encrypt, and posts them only
 * when no field is empty. setContext must run before PlayerSubmit, which reads the package name
 * from the stored Activity.
 */
package com.wm.pushsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.wm.pushsdk.Utils.AndroidUtils;
import com.wm.pushsdk.Utils.Constant;
import com.wm.pushsdk.Utils.DateUtils;
import com.wm.pushsdk.Utils.HttpUtil;
import com.wm.pushsdk.Utils.WMPushFileUtils;
import com.wm.pushsdk.Utils.WMPushHRLHttpUtils;

import java.util.HashMap;

public class WMpush {
    private static WMpush instance = null;
    private Activity context;
    /**
     * Assigned at construction and never reassigned, so runOnMainThread always posts through it.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public static WMpush getInstance() {
        if (instance == null) {
            instance = new WMpush();
        }
        return instance;
    }

    /**
     * Posting queues the runnable even when the caller is already on the main thread, so it runs
     * later rather than inline.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (context != null) {
            context.runOnUiThread(runnable);
        }
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Every null value is replaced by "", so the emptiness check below also catches missing
     * values; aliasId is filled from the same RegID as regId.
     */
    public void PlayerSubmit(String sid, String roleId, String user){
        Constant.pushuser = user;
        HashMap<String, String> data = new HashMap();
        data.put("gameid", Constant.GAME_ID == null ? "" : Constant.GAME_ID);
        data.put("dept", Constant.DEPT == null ? "" : Constant.DEPT);
        data.put("sid", sid == null ? "" : sid);
        data.put("user", Constant.pushuser == null ? "" : Constant.pushuser);
        data.put("roleId", roleId == null ? "" : roleId);
        data.put("packageName", AndroidUtils.getAppProcessName(context) == null ? "" : AndroidUtils.getAppProcessName(context));
        data.put("regId", Constant.RegID == null ? "" : Constant.RegID);
        data.put("aliasId", Constant.RegID == null ? "" : Constant.RegID);
        data.put("regTime", DateUtils.getCurrentTimeStamp() == null ? "" : DateUtils.getCurrentTimeStamp());
        data.put("brandName", AndroidUtils.getPhoneProducer() == null ? "" : AndroidUtils.getPhoneProducer());
        data.put("routeName", Constant.routeName == null ? "" : Constant.routeName);
        HashMap<String, Object> params = new HashMap();
        params.put("type", Constant.type);
        params.put("data", data);
        String contextStr = new Gson().toJson(params);
        Log.d("WMPushSDKcontextStr==", "contextStr=" + contextStr);
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        byte[] decodeBytes = contextStr.getBytes();
        try {
            byte[] paramsbyte = WMPushFileUtils.encrypt(Constant.pack, decodeBytes);
            String resultept = "";
            String result;
            // Only post when every field has a value.
            if ("".equals(data.get("regId")) || "".equals(data.get("gameid")) || "".equals(data.get("dept")) || "".equals(data.get("sid")) || "".equals(data.get("user")) || "".equals(data.get("roleId")) || "".equals(data.get("packageName")) || "".equals(data.get("regTime")) || "".equals(data.get("brandName")) || "".equals(data.get("routeName"))) {
            } else {
                result = WMPushHRLHttpUtils.PostFileData(HttpUtil.wmbasepush, paramsbyte);
                Log.d("WMpush:", "result:" + result);
                // The response is passed through encrypt as well, and the result is only logged.
                byte[] rest = WMPushFileUtils.encrypt(Constant.pack, result.getBytes());
                resultept = new String(rest);
            }
            Log.d("WMpush:", "resultept:" + resultept);
        } catch (Exception e) {
            // Any exception, including one from the post, is printed and dropped, and the caller
            // receives no result.
            e.printStackTrace();
        }


    }

}
