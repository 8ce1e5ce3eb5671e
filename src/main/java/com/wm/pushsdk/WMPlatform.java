/*
 * Connects a host Activity, and optionally a WebView, to MiPush. init stores the Activity in the
 * WMpush singleton and reads any push message carried by the launching intent. It then posts work
 * to the main thread that registers with MiPush from the main process only and routes MiPush
 * logging to Log.d. With a WebView, a NativeJsBridge is exposed as WMH5JSInterface so page script
 * can submit player data, change topics and fetch notices, while PostNoticeJS calls the page's
 * SendNotice function. Clicked notices pass through Constant.onClickNoticeList: getIntentParams
 * stores one there, and either getOnClickMessage takes it and empties the list.
 */
package com.wm.pushsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.wm.pushsdk.Utils.Constant;
import com.wm.pushsdk.Utils.WMPushFileUtils;
import com.wm.pushsdk.WMInterface.OnNoticeListener;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WMPlatform {
    /**
     * Created on the first getInstance call.
     */
    private static WMPlatform instance = null;
    public OnNoticeListener mListener;
    /**
     * Scratch copy used only by the bridge's getOnClickMessage; message keeps the last notice
     * returned, so a call that finds the shared list empty returns the previous notice again.
     */
    private List<String> listMiddleList;
    private String message = "";

    /**
     * The same pair for the public getOnClickMessage, kept apart from the bridge's copies.
     */
    private List<String> ChannelMiddleList = new ArrayList<>();
    private String Channelmessage = "";
    private WebView mwebView;

    interface ISubmitListener {
        void run();
    }

    /**
     * Runs the given listener in doInBackground, on the AsyncTask worker thread, and yields no
     * result; a null listener does nothing.
     */
    class SubmitTask extends AsyncTask<Void, Void, Void> {
        private ISubmitListener runListener;

        public SubmitTask(ISubmitListener run) {
            runListener = run;
        }

        @Override
        protected Void doInBackground(Void... arg) {
            if (runListener != null) {
                runListener.run();
            }
            return null;
        }
    }

    private WMPlatform() {
        listMiddleList = new ArrayList();
    }

    public static WMPlatform getInstance() {
        if (instance == null) {
            instance = new WMPlatform();
        }
        return instance;
    }

    /**
     * setConfig must come first, because getIntentParams and the posted runnable both read the
     * Activity it stores in WMpush.
     */
    public void init(Activity context, WebView webView) {
        mwebView = webView;
        setConfig(context);
        getIntentParams();
        // Posted to the main looper, so registration and logger setup run after init returns.
        WMpush.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                if (shouldInit(WMpush.getInstance().getContext())) {
                    MiPushClient.registerPush(WMpush.getInstance().getContext(), Constant.APP_ID, Constant.APP_KEY);
                }
                LoggerInterface newLogger = new LoggerInterface() {
                    public void setTag(String tag) {
                    }

                    public void log(String content, Throwable t) {
                        Log.d("WMpush", content, t);
                    }

                    public void log(String content) {
                        Log.d("WMpush", content);
                    }
                };
                Logger.setLogger(WMpush.getInstance().getContext(), newLogger);
            }
        });
        if (webView != null) {
            Log.d("webview==", "webviewstart");
            // Objects added this way become visible to page script only once the WebView next
            // loads a page.
            webView.addJavascriptInterface(new NativeJsBridge(), "WMH5JSInterface");
            Log.d("webview==", "webviewend");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void PostNoticeJS(final String notice) {
        Log.d("messsage==", "message" + notice);
        if (mwebView != null) {
            final String script = "SendNotice(" + toJsArgument(notice) + ")";
            mwebView.post(new Runnable() {
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mwebView.evaluateJavascript(script, null);
                    } else {
                        mwebView.loadUrl("javascript:" + script);
                    }
                }
            });
        }
    }

    /**
     * Turns text into a JavaScript argument: null gives null, a JSON object or array is passed as
     * a literal, and true or 12 stay unquoted. Anything else becomes a quoted string, so hello
     * becomes "hello" and the JSON word null becomes "null".
     */
    private static String toJsArgument(String text) {
        if (text == null) {
            return "null";
        }
        try {
            JSONTokener tokener = new JSONTokener(text);
            Object value = tokener.nextValue();
            // Trailing content after the first value, as in "1 2", makes the whole text a quoted
            // string.
            if (tokener.nextClean() != 0) {
                return JSONObject.quote(text);
            }
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value.toString();
            }
            if (value instanceof Boolean) {
                return value.toString();
            }
            if (value instanceof Number) {
                return JSONObject.numberToString((Number) value);
            }
        } catch (JSONException e) {
            // not JSON: passed on as a string
        }
        return JSONObject.quote(text);
    }

    /**
     * Same steps as the WebView overload, but no bridge is added and any WebView set earlier stays
     * in mwebView.
     */
    public void init(Activity context) {
        setConfig(context);
        getIntentParams();
        WMpush.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                if (shouldInit(WMpush.getInstance().getContext())) {
                    MiPushClient.registerPush(WMpush.getInstance().getContext(), Constant.APP_ID, Constant.APP_KEY);
                }
                LoggerInterface newLogger = new LoggerInterface() {
                    public void setTag(String tag) {
                    }

                    public void log(String content, Throwable t) {
                        Log.d("WMpush", content, t);
                    }

                    public void log(String content) {
                        Log.d("WMpush", content);
                    }
                };
                Logger.setLogger(WMpush.getInstance().getContext(), newLogger);
            }
        });
    }

    /**
     * Builds {title, desc, ext} from a MiPushMessage stored in the launching intent under
     * key_message, with ext holding the message's extra map. It does nothing when that extra is
     * absent.
     */
    public void getIntentParams() {
        Intent intent = WMpush.getInstance().getContext().getIntent();
        if (intent != null && intent.getSerializableExtra("key_message") != null) {
            MiPushMessage miPushMessage = (MiPushMessage) intent.getSerializableExtra("key_message");
            JSONObject notice = null;
            try {
                notice = new JSONObject();
                notice.put("title", miPushMessage.getTitle());
                notice.put("desc", miPushMessage.getDescription());
                JSONObject json = new JSONObject();
                for (Map.Entry<String, String> me : miPushMessage.getExtra().entrySet()) {
                    json.put(me.getKey(), me.getValue());
                }
                notice.put("ext", json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Adds the notice when the list is empty and otherwise overwrites slot 0, so this
            // holds one pending clicked notice at most.
            if (Constant.onClickNoticeList != null) {
                if (Constant.onClickNoticeList.size() == 0) {
                    Constant.onClickNoticeList.add(notice.toString());
                } else {
                    Constant.onClickNoticeList.set(0, notice.toString());
                }
            }

            Log.d("miPushMessageeId==", "wmpush" + miPushMessage.getMessageId());
            Log.d("miPushMessageetitle==", "wmpush" + miPushMessage.getTitle());
            Log.d("miPushMessageedesc==", "wmpush" + miPushMessage.getDescription());
            Log.d("miPushMessageeExtra==", "wmpush" + miPushMessage.getExtra().toString());
        }
    }

    public void setNoticeListener(OnNoticeListener listener) {
        mListener = listener;
    }

    private class NativeJsBridge {
        private NativeJsBridge() {
        }

        @JavascriptInterface
        public void setWMPushInit(String roleId, String serverId, String user, String dept, String gameid) {
            Constant.DEPT = dept;
            Constant.GAME_ID = gameid;
            Log.d("WMpush", "setWMPushInitstart");
            PlayerSubmit(serverId, roleId, user);
            Log.d("WMpush", "setWMPushInitend");
        }

        @JavascriptInterface
        public void setWMPushSDKTopicInfo(boolean flag, String topic) {
            Log.d("WMpush", "setWMPushSDKTopicInfostart");
            setTopicEvent(flag, topic);
            Log.d("WMpush", "setWMPushSDKTopicInfoend");
        }

        @JavascriptInterface
        public String getOnClickMessage() {
            Log.d("listMiddleList", "listMiddleList" + listMiddleList.toString());
            if (!(listMiddleList == null || listMiddleList.size() == 0)) {
                listMiddleList.clear();
            }
            for (int i = 0; i < Constant.onClickNoticeList.size(); i++) {
                listMiddleList.add(Constant.onClickNoticeList.get(i));
            }
            Log.d("onClickNoticeList", "onClickNoticeList" + Constant.onClickNoticeList.toString());
            Log.d("listMiddleListnew", "listMiddleListnew" + listMiddleList.toString());
            Constant.onClickNoticeList.clear();
            if (listMiddleList.size() != 0) {
                message = listMiddleList.get(0);
            }
            Log.d("listMiddleLis[0]", "listMiddleLis[0]" + message);
            return message;
        }

        @JavascriptInterface
        public String getObtainMessage() {
            Log.d("onObtainNoticeList", "onObtainNoticeList" + Constant.onObtainNoticeList.toString());
            return Constant.onObtainNoticeList.toString();
        }
    }

    // Only the main process registers for push.
    private boolean shouldInit(Activity context) {
        // Registration happens only when this pid runs under the application's main process name.
        List<ActivityManager.RunningAppProcessInfo> processInfos = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        String mainProcessName = context.getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        boolean initpush = false;
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Both the pid and the main process name must match, so secondary processes of the
            // same app skip registration.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                initpush = true;
                break;
            }
        }
        return initpush;
    }

    /**
     * Registers with the application context directly, without the main-process check that init
     * applies.
     */
    public static void reInitPush(Context ctx) {
        MiPushClient.registerPush(ctx.getApplicationContext(), Constant.APP_ID, Constant.APP_KEY);
    }

    /**
     * Stores the Activity in WMpush, which later code reads through getContext(), then passes it
     * to WMPushFileUtils.setConfig.
     */
    public void setConfig(Activity context) {
        WMpush.getInstance().setContext(context);
        WMPushFileUtils.setConfig(context);
    }

    /**
     * WMpush.PlayerSubmit makes the HTTP post, so it is run on an AsyncTask thread instead of the
     * caller's thread.
     */
    public void PlayerSubmit(final String sid, final String roleId, final String user){
        new SubmitTask(new ISubmitListener(){

            @Override
            public void run ()
            {
                WMpush.getInstance().PlayerSubmit(sid, roleId, user);
            }
        }).execute(new Void[0]);
    }

    /**
     * The listener is stored even when the topic is null or empty; only a non-empty topic is
     * subscribed when flag is true or unsubscribed when false.
     */
    public void setTopicEvent(boolean flag, String topic, OnNoticeListener listener) {
        setNoticeListener(listener);
        if (topic != null && !"".equals(topic)) {
            if (flag) {
                MiPushClient.subscribe(WMpush.getInstance().getContext(), topic, null);
            } else {
                MiPushClient.unsubscribe(WMpush.getInstance().getContext(), topic, null);
            }
        }
    }

    public void setTopicEvent(boolean flag, String topic) {
        if (topic != null && !"".equals(topic)) {
            if (flag) {
                MiPushClient.subscribe(WMpush.getInstance().getContext(), topic, null);
            } else {
                MiPushClient.unsubscribe(WMpush.getInstance().getContext(), topic, null);
            }
        }
    }

    /**
     * Takes the pending clicked notice from the same shared list the bridge uses, so whichever of
     * the two is called first receives it.
     */
    public String getOnClickMessage() {
        Log.d("ChannelMiddleList", "ChannelMiddleList" + ChannelMiddleList.toString());
        if (!(ChannelMiddleList == null || ChannelMiddleList.size() == 0)) {
            ChannelMiddleList.clear();
        }
        for (int i = 0; i < Constant.onClickNoticeList.size(); i++) {
            ChannelMiddleList.add(Constant.onClickNoticeList.get(i));
        }
        Log.d("onClickNoticeList", "onClickNoticeList" + Constant.onClickNoticeList.toString());
        Log.d("ChannelMiddleListnew", "ChannelMiddleListnew" + ChannelMiddleList.toString());
        Constant.onClickNoticeList.clear();
        if (ChannelMiddleList.size() != 0) {
            Channelmessage = ChannelMiddleList.get(0);
        }
        Log.d("ChannelMiddleList[0]", "ChannelMiddleList[0]" + Channelmessage);
        return Channelmessage;
    }

    public String getObtainMessage() {
        Log.d("onObtainChNoticeList", "onObtainChNoticeList" + Constant.onObtainNoticeList.toString());
        return Constant.onObtainNoticeList.toString();
    }
}
