/*
 * Bridges Unity scripts to an instant-messaging SDK. Unity calls the public GTImSdk_* methods on
 * the shared instance, and each one forwards to the matching GTImSdk call. Some methods report a
 * synchronous true/false result back at once as a small JSON string. GTImSdk_Init must run first:
 * it stores the observer name and registers this object for eight event codes. Later SDK events
 * arrive in handleMessageEvent, are converted to JSON with Gson and go through SendMessageToUnity
 * to that same observer.
 */
package com.TaltaBex.u3d.api;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ruiwen.im.sdk.lib.core.GTImSdk;
import com.ruiwen.im.sdk.lib.event.MessageEvent;
import com.ruiwen.im.sdk.lib.event.MessageEventListener;
import com.ruiwen.im.sdk.lib.event.MessageEventSource;
import com.ruiwen.im.sdk.lib.model.login.ImThirdLoginResp;
import com.ruiwen.im.sdk.lib.model.login.ReconnectNotify;
import com.ruiwen.im.sdk.lib.model.tool.DownloadFileResp;
import com.ruiwen.im.sdk.lib.model.tool.ImAudioPlayResp;
import com.ruiwen.im.sdk.lib.model.tool.ImAudioRecognizeResp;
import com.ruiwen.im.sdk.lib.model.tool.ImAudioRecordResp;
import com.ruiwen.im.sdk.lib.model.tool.ImUploadFileResp;
import com.ruiwen.im.sdk.lib.model.tool.RecordVolumeNotify;
import com.unity3d.player.UnityPlayer;
import com.yaya.gson.Gson;

import java.util.ArrayList;

//即时通讯核心类
public class IMSDKManagerUnityExtension implements MessageEventListener {
    //TAG
    private static final String TAG = "Unity_Android";

    //appid
    private String appId;

    //是否是测试环境
    private boolean isTest;
    /**
     * Stored by init and passed to GTImSdk init; the other shown methods do not read it again.
     */
    private boolean isOversea;
    //unity回调对象名
    private String observer;
    private String uId;
    private String Nickname;



    /**
     * Lazily created single instance; every Unity call and every SDK event goes through this
     * object.
     */
    private static IMSDKManagerUnityExtension Instance;
    /**
     * Creates the instance on first use and returns the same object on each later call.
     */
    public static IMSDKManagerUnityExtension getInstance(){
        if(Instance == null){
            Instance = new IMSDKManagerUnityExtension();
        }
        return Instance;
    }

    public void GTImSdk_Init(String appid,String openid, boolean test,
                             boolean oversea,boolean isProxy, String observer){
        //unity 向 java 发消息
        Log.i(TAG, "GTImSdk_Init: appid="+appid+"isTest="+test
                +"isOversea="+oversea+",observer="+observer);

        //传进来的值 在本地引用
        appId = appid;
        // These fields are copied before GTImSdk init is called, because the call reads isTest and
        // isOversea from the fields rather than the parameters.
        isTest = test;
        this.observer = observer;
        // observer must be set before any callback, because SendMessageToUnity sends every message
        // to it.
        isOversea = oversea;

        //java 侧 注册消息监听
        MessageEventSource.getSingleton().addLinstener(69635, this);
        MessageEventSource.getSingleton().addLinstener(69651, this);
        MessageEventSource.getSingleton().addLinstener(102421, this);
        MessageEventSource.getSingleton().addLinstener(102402, this);
        MessageEventSource.getSingleton().addLinstener(102404, this);
        MessageEventSource.getSingleton().addLinstener(102417, this);
        MessageEventSource.getSingleton().addLinstener(102419, this);
        MessageEventSource.getSingleton().addLinstener(102409, this);
        // Uses the activity Unity is currently running, so this must be called once a Unity
        // activity exists.
        boolean isSuccess = GTImSdk.getInstance().init(UnityPlayer.currentActivity, appid,isTest,isOversea);
        GTImSdk.getInstance().setProxy(isProxy);

		// Init's boolean is reported to Unity as result 0 for success and 1 for failure.
		if(isSuccess) {
            SendMessageToUnity("onGTImSdkLiveInitResult", "{\"result\":0,\"msg\":\"初始化成功\"}");
        }else{
            SendMessageToUnity("onGTImSdkLiveInitResult", "{\"result\":1,\"msg\":\"初始化失败\"}");
        }

    }

    private Handler mHandler = new Handler(Looper.myLooper());
    public void GTImSdk_Binding(String openid,String gameServicesArea,String[] strChannel){
        Log.i(TAG, "GTImSdk_Binding :tt="+openid+"gameServiceID="+gameServicesArea+"channelList"+strChannel);

        // Copies the Unity string array into the list the SDK expects, keeping its order; an empty
        // array gives an empty list.
        ArrayList<String> channelList = new ArrayList<>();
        for (int i = 0; i < strChannel.length; i++) {
            channelList.add(strChannel[i]) ;
        }
        GTImSdk.getInstance().Binding(openid,gameServicesArea,channelList);
    }

    //登出 接口
    public void GTImSdk_LogOut(){
        Log.i(TAG, "GTImSdk_LogOut");

        // Unlike login, which arrives later as event 69635, logout is reported straight away from
        // the boolean return.
        boolean isLogout = GTImSdk.getInstance().logout();
        if (isLogout){
            SendMessageToUnity("onGTImSdkLiveLoginOutResp", "{\"result\":0,\"msg\":\"登出成功\"}");
        }else {
            SendMessageToUnity("onGTImSdkLiveLoginOutResp", "{\"result\":1,\"msg\":\"登出失败\"}");
        }
    }

    //设置最大录音时长
    public void GTImSdk_setRecordMaxDuration(int times,boolean openVolume){
        Log.i(TAG, "GTImSdk_setRecordMaxDuration:times="+times+"openVolume"+openVolume);
        GTImSdk.getInstance().setRecordMaxDuration(times,openVolume);
    }

    //开始录音
    public void GTImSdk_startAudioRecord(String filePath, String ext, int speech) {
        Log.i(TAG, "GTImSdk_startAudioRecord: filePath ="+filePath+"ext="+ ext + "speech="+ speech);
        // The int from Unity is narrowed to a byte, so values outside -128..127 wrap; for example
        // 200 becomes -56.
        GTImSdk.getInstance().startAudioRecord(filePath, ext, (byte)speech);
    }

    public void GTImSdk_SetPermission() {
        // Runtime permission checks exist only from API 23; on older versions nothing is requested
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = UnityPlayer.currentActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Request code 1; the user's answer goes to the activity's
                // onRequestPermissionsResult, not to this class, and this method returns before
                // the user responds.
                UnityPlayer.currentActivity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},1);
            }
        }
    }

    //关闭录音
    public void GTImSdk_stopAudioRecord() {
        Log.i(TAG, "GTImSdk_stopAudioRecord");
        GTImSdk.getInstance().stopAudioRecord();
    }

    //播放录音
    public void GTImSdk_playAudio(String url, String filePath,String ext) {
        Log.i(TAG, "GTImSdk_playAudio: url="+url+"filePath="+filePath +"ext="+ ext );
        GTImSdk.getInstance().playAudio( url,filePath, ext);
    }

    public void GTImSdk_stopPlayAudio() {
        Log.i(TAG, "GTImSdk_stopPlayAudio: " );
        GTImSdk.getInstance().stopPlayAudio();

    }

    //切换识别语言
    public void GTImSdk_setSpeech_language(int type, int outType) {
        Log.i(TAG, "setSpeech_language: type="+ type+"outType="+ outType);
        // The result is sent to Unity as result 0 or 1 on its own callback name.
        boolean isSetlanguage = GTImSdk.getInstance().setSpeech_language(type, outType);
        if (isSetlanguage){
            SendMessageToUnity("onGTImSdk_setSpeech_language","{\"result\":0,\"msg\":\"设置语音识别语言成功\"}");
        }else {
            SendMessageToUnity("onGTImSdk_setSpeech_language","{\"result\":1,\"msg\":\"设置语音识别语言失败\"}");
        }
    }

    //释放sdk
    public void GTImSdk_release() {
        Log.i(TAG, "GTImSdk_release");
        GTImSdk.getInstance().release();
    }

    //调用JAVA接口 去上传
    public void GTImSdk_uploadFile(String picPath,String ext) {
        Log.i(TAG, "GTImSdk_uploadFile: picPath="+picPath + "fileId="+ ext );
        GTImSdk.getInstance().uploadFile(picPath,ext);
    }

    //调用JAVA接口  要去下载
    public void GTImSdk_downloadFileReq(String url, String filePath,String fileId) {
        Log.i(TAG, "GTImSdk_downloadFileReq:url="+url + "filePath"+ filePath+"fileId"+fileId);
        GTImSdk.getInstance().downloadFileReq(url,filePath,fileId);
    }

    @Override
    public void handleMessageEvent(MessageEvent messageEvent) {
        // Dispatches on the event code; codes other than the eight registered in init fall through
        // the switch and are ignored.
        switch (messageEvent.getbCode()) {
            //登录
            case 69635: {

                ImThirdLoginResp imThirdLoginResp = (ImThirdLoginResp) messageEvent.getMessage().getResultBody();
                // The rename is a plain text replace over the whole JSON, so {"describe":"ok"}
                // becomes {"msg":"ok"}, and any value containing that word is changed too.
                String loginJson = new Gson().toJson(imThirdLoginResp).replace("describe", "msg");
                //unity侧的回调名称
                SendMessageToUnity("onGTImSdkLiveLoginResp", loginJson);
            }
            break;
            //断开重连
            case 69651: {
                // Only a result code of 0 is forwarded; reconnect events with any other code are
                // dropped without telling Unity.
                if (messageEvent.getMessage().getResultCode() == 0) {

                    ReconnectNotify reconnectNotify = (ReconnectNotify) messageEvent.getMessage().getResultBody();
                    //unity侧的回调名称 回调unity
                    SendMessageToUnity("onGTImSdkLiveReconnectNotify", new Gson().toJson(reconnectNotify));
                }
            }
            break;
            //音量变化回调
            case 102421: {

                // Unlike the reconnect case, this and the remaining cases forward the body without
                // checking the result code.
                RecordVolumeNotify recordVolumeNotify = (RecordVolumeNotify) messageEvent.getMessage().getResultBody();

                //unity侧的回调名称
                SendMessageToUnity("onGTImSdkLiveRecordVolumeNotify", new Gson().toJson(recordVolumeNotify));
            }
            break;
            //调用录音
            case 102402: {

                ImAudioRecordResp imAudioRecordResp = (ImAudioRecordResp) messageEvent.getMessage().getResultBody();

                //unity侧的回调名称
                SendMessageToUnity("onGTImSdkLiveImAudioRecordResp", new Gson().toJson(imAudioRecordResp));
            }
            break;
            //调用播放录音
            case 102404: {
                ImAudioPlayResp imAudioPlayResp = (ImAudioPlayResp) messageEvent.getMessage().getResultBody();
                //unity侧的回调名称
                SendMessageToUnity("onGTImSdkLiveImAudioPlayResp", new Gson().toJson(imAudioPlayResp));
            }
            break;
            //上传图片
            case 102417: {

                ImUploadFileResp imUploadFileResp = (ImUploadFileResp) messageEvent.getMessage().getResultBody();
                // Key names are lowered with text replaces on the serialized JSON, turning
                // {"fileUrl":"u","fileId":"7"} into {"fileurl":"u","fileid":"7"}; matching text
                // inside values is changed as well.
                String uploadJson = new Gson().toJson(imUploadFileResp).replace("fileUrl", "fileurl").replace("fileId", "fileid");
                //unity侧的回调名称
                SendMessageToUnity("onGTImSdkLiveImUploadFileResp", uploadJson);

            }
            break;
            //录音识别
            case 102409: {
                ImAudioRecognizeResp imAudioRecognizeResp = (ImAudioRecognizeResp) messageEvent.getMessage().getResultBody();
                //unity侧的回调名称
                SendMessageToUnity("onGTImSdkLiveImAudioRecognizeResp", new Gson().toJson(imAudioRecognizeResp));
            }
            break;
            //下载audio
            case 102419: {

                DownloadFileResp downloadFileResp = (DownloadFileResp) messageEvent.getMessage().getResultBody();
                //unity侧的回调名称
                SendMessageToUnity("onGTImSdkLiveDownloadFileResp", new Gson().toJson(downloadFileResp));
            }
            break;
        }
    }

    private void SendMessageToUnity(String path, String msg) {

        // Unity's UnitySendMessage calls the script method named path on the GameObject named by
        // observer, passing msg as its single string argument.
        UnityPlayer.UnitySendMessage(observer, path, msg);
    }
}
