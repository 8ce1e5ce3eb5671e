/*
 * Runs the SDK's own login and order requests and passes host calls on to plugin objects and
 * application listeners. Both kinds are created by reflection from names held in WMApp lists, and
 * each call walks its list in order. wmLogin posts to the login endpoint and saves the returned
 * user and token in the wm_user preferences. pay reads those values back to build the order
 * request, then hands the server's reply to each plugin. loadWMPlugins must run before the
 * forwarding calls, and onCreate or initApp must open WMApp.wm_user before wmLogin's success
 * handler writes to it.
 */
package com.example.wmframwork;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.example.wmframwork.base.WMConstants;
import com.example.wmframwork.bean.WMLogTypeData;
import com.example.wmframwork.bean.WMProductData;
import com.example.wmframwork.bean.WMUserData;
import com.example.wmframwork.callback.JsonCallback;
import com.example.wmframwork.lintener.BindPhoneNumberListener;
import com.example.wmframwork.lintener.IApplicationListener;
import com.example.wmframwork.lintener.IFullApplicationListener;
import com.example.wmframwork.lintener.WMLoginCallbackListener;
import com.example.wmframwork.lintener.WMNoticeListener;
import com.example.wmframwork.lintener.WMPayCallbackListener;
import com.example.wmframwork.lintener.WMSDKCallBacker;
import com.example.wmframwork.response.WMLoginResponse;
import com.example.wmframwork.response.WMPayResponse;
import com.example.wmframwork.utils.ALog;
import com.example.wmframwork.utils.ActivityCollector;
import com.example.wmframwork.utils.PermissionUtils;
import com.example.wmframwork.utils.SDKTools;
import com.example.wmframwork.utils.WMFileUtils;
import com.example.wmframwork.utils.WMHttpUtils;
import com.example.wmframwork.utils.WMToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Singleton that forwards each host call to every loaded plugin in list order. loadWMPlugins builds
 * the plugin list, and onAppAttachBaseContext builds the application listeners.
 */
public class WMSDK implements ActivityCycle {

    /**
     * Holder class: the JVM creates the instance the first time getInstance touches WMSDKHelper,
     * so creation is lazy and needs no locking.
     */
    private static class WMSDKHelper {
        private static WMSDK wm = new WMSDK();
    }

    /**
     * Private, so the holder's instance is the only one this class makes.
     */
    private WMSDK() {
    }


    public static WMSDK getInstance() {
        return WMSDKHelper.wm;
    }
    //插件容器
    List<WMPlugin> wmPluginsList = new ArrayList<>();
    //插件
    WMPlugin wmPlugin = null;

    //加载插件
    public void loadWMPlugins() {

        WMFileUtils.getClassNames();

        // With a null or empty name list, wmPluginsList stays as it is, and a fresh SDK's
        // forwarding methods then do nothing.
        if (WMApp.WMPluginList == null || WMApp.WMPluginList.size() == 0) {
            return;
        }
        // A name that fails to load or cast is skipped; the names after it still load.
        for (int i = 0; i < WMApp.WMPluginList.size(); i++) {
            try {
                // Each name is appended to the com.wm.sdk. prefix and built through its
                // no-argument constructor; an entry Foo loads com.wm.sdk.Foo. The field wmPlugin
                // keeps the last one created.
                wmPlugin = (WMPlugin) Class.forName(DEFAULT_PKG_NAME + WMApp.WMPluginList.get(i)).newInstance();
                addWMPlugin(wmPlugin);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //插件加入List容器
    public void addWMPlugin(WMPlugin wmp) {
        // No duplicate check: calling loadWMPlugins twice adds each plugin twice, and every
        // forwarded call then reaches it twice.
        wmPluginsList.add(wmp);
    }

    /**
     * Config and the HTTP client are set up before any plugin's initApp runs. After the plugins,
     * the userId preferences are opened if no earlier onCreate did so, and the callback gets code
     * 0.
     */
    @Override
    public void initApp(WMSDKCallBacker wmsdkCallBacker) {
        //初始化参数
        WMFileUtils.setConfig();
        //初始化网络请求
        WMHttpUtils.okgoInit();
        //初始化运营SDK
        ALog.e("wmSDK_------- init APP");
        for (int i = 0; i < wmPluginsList.size(); i++) {
            wmPluginsList.get(i).initApp(wmsdkCallBacker);
        }
        if (WMApp.wm_user == null) {
            WMApp.wm_user = WMApp.application.getApplicationContext().getSharedPreferences("userId", Context.MODE_PRIVATE);
        }
        String info = "plat=" + WMApp.PLAT + "&channel=&pack=" + WMApp.application.getPackageName();
        // This fires as soon as the plugin loop returns and waits on nothing the plugins started.
        // The channel field is empty: with PLAT 3 and package a.b the text is
        // plat=3&channel=&pack=a.b.
        wmsdkCallBacker.finish(0, info);

        if (WMApp.wm_user == null) {
            WMApp.wm_user = WMApp.application.getApplicationContext().getSharedPreferences("userId", Context.MODE_PRIVATE);
        }


    }

    /**
     * The last activity passed to onCreate or onStart; onStop and onDestroy leave it set.
     */
    Activity activity;

    /**
     * The activity is stored before the check below. Without WMApp.application the method only
     * shows a toast, so the activity is not recorded and no plugin gets onCreate. Otherwise it
     * reopens the preferences and fetches the device id before the plugin loop, so plugins can
     * read WMApp.DEVICE_ID.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        this.activity = activity;
        if (WMApp.application == null) {
            WMToast.show(activity, "请先初始化application");
            return;
        }
        WMApp.wm_user = WMApp.application.getApplicationContext().getSharedPreferences("userId", Context.MODE_PRIVATE);
        ActivityCollector.addActivity(activity);
        WMApp.DEVICE_ID = PermissionUtils.getBuilderDeviceId();
        for (int i = 0; i < wmPluginsList.size(); i++) {
            wmPluginsList.get(i).onCreate(savedInstanceState, activity);
        }


    }

    @Override
    public void onStart(Activity activity) {
        this.activity = activity;
        for (int i = 0; i < wmPluginsList.size(); i++) {
            wmPluginsList.get(i).onStart(activity);
        }

    }

    @Override
    public void onRestart() {
        for (int i = 0; i < wmPluginsList.size(); i++) {
            wmPluginsList.get(i).onRestart();
        }
    }


    @Override
    public void onResume() {
        for (int i = 0; i < wmPluginsList.size(); i++) {
            wmPluginsList.get(i).onResume();
        }
    }

    @Override
    public void onPause() {
        for (int i = 0; i < wmPluginsList.size(); i++) {
            wmPluginsList.get(i).onPause();
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (int i = 0; i < wmPluginsList.size(); i++) {
            wmPluginsList.get(i).onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (int i = 0; i < wmPluginsList.size(); i++) {
            wmPluginsList.get(i).onDestroy(activity);
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        for (int i = 0; i < wmPluginsList.size(); i++) {
            wmPluginsList.get(i).onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (int i = 0; i < wmPluginsList.size(); i++) {
            wmPluginsList.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (int i = 0; i < wmPluginsList.size(); i++) {
            wmPluginsList.get(i).onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < wmPluginsList.size(); i++) {
            wmPluginsList.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /***********************插件调用***************************/

    //给核心类设置回调类
    public static WMLoginCallbackListener wmLoginCallbackListener;
    public static WMPayCallbackListener wmPayCallbackListener;

    //请求登录
    public void login(Activity activity, WMLoginCallbackListener wmLoginCallbackListener) {

        // The listener is kept in the static field so getPayParams can tell the latest login
        // caller that the session expired; logout and switchAccount do not replace it.
        WMSDK.wmLoginCallbackListener = wmLoginCallbackListener;

        for (int i = 0; i < wmPluginsList.size(); i++) {
            wmPluginsList.get(i).login(activity, wmLoginCallbackListener);
        }
    }


//    登出接口
public void logout(Activity activity, WMLoginCallbackListener loginListener) {
    for (int i = 0; i < wmPluginsList.size(); i++) {
        wmPluginsList.get(i).logout(activity, loginListener);
    }
}

    //激活接口
    public void wmActivationGame(Activity activity, boolean isActivation) {
        for (int i = 0; i < wmPluginsList.size(); i++) {
            wmPluginsList.get(i).wmActivationGame(activity, isActivation);
        }
    }

    public void bindPhoneNumber(BindPhoneNumberListener bindPhoneNumberListener) {
        for (int i = 0; i < wmPluginsList.size(); i++) {
            wmPluginsList.get(i).bindPhoneNumber(bindPhoneNumberListener);
        }
    }

    //   是否开启推送SDK
    public void WMPush(boolean flag, String topic, WMNoticeListener wmNoticeListener) {
        for (int i = 0; i < wmPluginsList.size(); i++) {
            wmPluginsList.get(i).WMPush(flag, topic, wmNoticeListener);
        }
    }

    //获取用户点击推送消息是，消息的内容
    public String getOnClickPushMessage() {
        // Each plugin with a non-empty message overwrites the field, so the last such plugin in
        // list order wins. When none has one, the value from the previous call is returned again;
        // before any message it is empty.
        for (int i = 0; i < wmPluginsList.size(); i++) {
            if (wmPluginsList.get(i).getOnClickMessage() != null && !"".equals(wmPluginsList.get(i).getOnClickMessage())) {
                onClickPushMessage = wmPluginsList.get(i).getOnClickMessage();
            }
        }
        return onClickPushMessage;
    }

    private String onClickPushMessage = "";

    //支付
    public void pay(WMProductData wmProductData) {
        // If the parameters build, the order is requested from /Recharge/GetOrderId. On success
        // each plugin's pay gets the product and the order response. On failure only the product's
        // own listener hears, through payError with the HTTP code and message.
        HttpParams params = getPayParams(wmProductData);
        // No stored session: getPayParams has already told the login listener; no order is
        // requested and the product's listener hears the payment cancelled.
        if (params == null) {
            wmProductData.wmPayCallbackListener.payCancel("登录过期！");
            return;
        }
        OkGo.<WMPayResponse>post(WMApp.WMHTTPURL + "/Recharge/GetOrderId")
                .tag(WMApp.CODE_PAY)
                .params(params)
                .execute(new JsonCallback<WMPayResponse>(WMPayResponse.class) {
                    @Override
                    public void onSuccess(Response<WMPayResponse> response) {
                        //多插件响应数据
                        for (int i = 0; i < wmPluginsList.size(); i++) {
                            wmPluginsList.get(i).pay(wmProductData, response);
                        }
                    }

                    @Override
                    public void onError(Response<WMPayResponse> response) {
                        super.onError(response);
                        wmProductData.wmPayCallbackListener.payError(response.code(), response.message());
                    }
                });
    }

    /**
     * This needs both wm_user and wm_token, as stored by wmLogin's success handler. If the
     * preferences are not open or either value is empty, it shows a toast, sends loginCancel to
     * the static login listener and returns null. productPrice must be a whole-number string of
     * cents: the integer division keeps whole units, so 650 is sent as 6, and a non-numeric price
     * makes parseInt throw NumberFormatException.
     */
    private HttpParams getPayParams(WMProductData wmProductData) {
        HttpParams params = new HttpParams();
        if (WMApp.wm_user != null && !TextUtils.isEmpty(WMApp.wm_user.getString("wm_user", "")) && !TextUtils.isEmpty(WMApp.wm_user.getString("wm_token", ""))) {
            String wm_user = WMApp.wm_user.getString("wm_user", "");
            String wm_token = WMApp.wm_user.getString("wm_token", "");
            //接口参数添加扩展字段
            params.put("user", wm_user);
            params.put("token", wm_token);
            params.put("plat", WMApp.PLAT);
            params.put("tag", wmProductData.serverId);
            params.put("roleid", wmProductData.roleId);
            params.put("rolename", wmProductData.roleName);
            params.put("logintype", WMApp.LOGIN_TYPE);
            params.put("pack", WMApp.application.getPackageName());
            params.put("deviceid", WMApp.DEVICE_ID);
            //金额由分转元
            params.put("money", Integer.parseInt(wmProductData.productPrice) / 100 + "");

            //------------------充值新参数----------------------
            params.put("productID", wmProductData.productId);
            params.put("extension", wmProductData.extension);
            params.put("productName", wmProductData.productName);
            params.put("serverName", wmProductData.serverName);
            params.put("productDesc", wmProductData.productDesc);

        } else {
            WMToast.show(WMApp.application, "请重新登录！");
            if (wmLoginCallbackListener != null) {
                wmLoginCallbackListener.loginCancel("登录过期！");
            }
            return null;
        }
        return params;
    }


    //退出
    public void exit(Activity activity, WMLoginCallbackListener callback) {
        for (int i = 0; i < wmPluginsList.size(); i++) {
            wmPluginsList.get(i).exit(activity, callback);
        }
    }


    //上传记录
    public void submitLogData(WMLogTypeData wmLogTypeData) {
        for (int i = 0; i < wmPluginsList.size(); i++) {
            wmPluginsList.get(i).submitLogData(wmLogTypeData);
        }
    }


    //切换账号接口
    public void switchAccount(WMLoginCallbackListener loginCallbackListener) {
        for (int i = 0; i < wmPluginsList.size(); i++) {
            wmPluginsList.get(i).switchAccount(loginCallbackListener);
        }
    }


    /**
     * Posts the getLoginParams fields, followed by every entry of mapinfo, to /Mg/login; mapinfo
     * must not be null because keySet is called on it. On success the user and token are saved
     * where getPayParams looks for them and copied into WMConstants. On failure the listener gets
     * loginCancel with the response message.
     */
    public void wmLogin(Activity activity, WMLoginCallbackListener loginCallbackListener, Map<String, String> mapinfo) {
        HttpParams params = getLoginParams();
        Set<String> set = mapinfo.keySet();
        Iterator<String> iter = set.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            Log.d("key==", "login params: " + key + " ,value : " + mapinfo.get(key));
            params.put(key, mapinfo.get(key));
        }
        Log.e("params===", params.toString());
        OkGo.<WMLoginResponse>post(WMApp.WMHTTPURL + "/Mg/login")
                .tag(WMApp.CODE_LOGIN)
                .params(params)
                .execute(new JsonCallback<WMLoginResponse>(WMLoginResponse.class) {
                    @Override
                    public void onSuccess(Response<WMLoginResponse> response) {
                        WMLoginResponse wmLoginResponse = response.body();
                        // apply writes to disk in the background, but the in-memory value is
                        // visible to getPayParams at once.
                        WMApp.wm_user.edit().putString("wm_user", wmLoginResponse.user).apply();
                        WMApp.wm_user.edit().putString("wm_token", wmLoginResponse.data).apply();

                        WMUserData wmUserData = new WMUserData();
                        wmUserData.uid = wmLoginResponse.user;
                        wmUserData.token = wmLoginResponse.data;
                        // Concatenating with an empty string turns a null info into the text null.
                        wmUserData.extraData = wmLoginResponse.info + "";

                        WMConstants.uid = wmLoginResponse.user;
                        WMConstants.token = wmLoginResponse.data;
                        WMConstants.info = wmLoginResponse.info + "";

                        loginCallbackListener.loginSuccess(wmUserData);
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        loginCallbackListener.loginCancel("登录取消" + response.message());
                    }
                });
    }


    /**
     * These fields go with every login request; DEVICE_ID holds whatever the last onCreate
     * fetched.
     */
    private HttpParams getLoginParams() {
        HttpParams params = new HttpParams();
        params.put("pack", WMApp.application.getPackageName());
        params.put("deviceid", WMApp.DEVICE_ID);
        params.put("plat", WMApp.PLAT);
        params.put("logintype", WMApp.LOGIN_TYPE);
        return params;
    }

    /**
     * The same prefix is used for plugin class names and application-listener class names.
     */
    private static final String DEFAULT_PKG_NAME = "com.wm.sdk.";

    /**
     * onAppAttachBaseContext clears and rebuilds this list; 2 is only the starting capacity.
     */
    private List<IApplicationListener> applicationListeners = new ArrayList<>(2);

    /**
     * Only listeners that also implement IFullApplicationListener get this call. WMSDKApplication
     * calls it in each process, but the list is filled only in the main process, so elsewhere the
     * loop is empty.
     */
    public void onAppCreateAll(Application application) {
        for (IApplicationListener lis : applicationListeners) {
            if (lis instanceof IFullApplicationListener) {
                ((IFullApplicationListener) lis).onProxyCreateAll();
            }
        }
    }

    /**
     * Sets the application again, then calls each listener's onProxyCreate in the order the
     * listeners were added.
     */
    public void onAppCreate(Application application) {
        WMApp.application = application;
        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyCreate();
        }
    }

    /**
     * MultiDex is installed before any listener class is loaded by name, so classes outside the
     * primary dex can be found; a MultiDex failure is only logged. Clearing the list first keeps a
     * repeated call from adding listeners twice. If the name loop throws, for example because
     * ApplicationList is null, the listeners already added stay and still get
     * onProxyAttachBaseContext.
     */
    public void onAppAttachBaseContext(Application application, Context base) {
        WMApp.application = application;
        try {
            //初始化分包
            MultiDex.install(base);
        } catch (Exception e) {
            e.printStackTrace();
        }
        applicationListeners.clear();
        //读取插件环境
        try {

            // A class that is not an IApplicationListener gives null from newApplicationInstance
            // and is skipped like a missing one.
            for (String plugin : WMApp.ApplicationList) {
                if (TextUtils.isEmpty(plugin)) {
                    continue;
                }
                Log.d("WMSDK", "add a new application listener:" + plugin);
                IApplicationListener iApplicationListener = newApplicationInstance(application, plugin);
                if (iApplicationListener != null) {
                    applicationListeners.add(iApplicationListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyAttachBaseContext(base);
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyConfigurationChanged(newConfig);
        }
    }

    public void onTerminate() {
        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyTerminate();
        }
    }


    /**
     * Returns null for an empty name, or when the class cannot be found or instantiated or is not
     * an IApplicationListener. Callers skip null results.
     */
    private IApplicationListener newApplicationInstance(Application application, String proxyAppName) {
        if (proxyAppName == null || SDKTools.isNullOrEmpty(proxyAppName)) {
            return null;
        }
        // A name Foo becomes com.wm.sdk.Foo; the class needs an accessible no-argument constructor
        // for newInstance.
        String className = DEFAULT_PKG_NAME + proxyAppName;
        try {
            Class<?> clazz = Class.forName(className);
            return (IApplicationListener) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }


}
