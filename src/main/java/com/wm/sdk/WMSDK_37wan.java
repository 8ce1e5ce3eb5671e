/*
 * Adapts the 37wan GameUSDK to the framework's WMPlugin and ActivityCycle contracts, with every
 * call going to the GameUSDK singleton. Login passes the SDK token to WMSDK.wmLogin. Pay turns the
 * server's order response into a GameUOrder. submitLogData maps framework log types to SDK data
 * types, and the lifecycle methods forward to the SDK. Two static fields carry state between
 * calls: the Activity stored by onStart, which switchAccount and bindPhoneNumber use, and the
 * latest login callback, which the failure, logout and switch-account listeners notify.
 */
package com.wm.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.wmframwork.ActivityCycle;
import com.example.wmframwork.WMApp;
import com.example.wmframwork.WMPlugin;
import com.example.wmframwork.WMSDK;
import com.example.wmframwork.bean.WMLogTypeData;
import com.example.wmframwork.bean.WMProductData;
import com.example.wmframwork.lintener.BindPhoneNumberListener;
import com.example.wmframwork.lintener.WMLoginCallbackListener;
import com.example.wmframwork.lintener.WMNoticeListener;
import com.example.wmframwork.lintener.WMSDKCallBacker;
import com.example.wmframwork.response.WMPayResponse;
import com.example.wmframwork.utils.ALog;
import com.example.wmframwork.utils.ActivityCollector;
import com.example.wmframwork.utils.WMFileUtils;
import com.example.wmframwork.utils.WMHttpUtils;
import com.example.wmframwork.utils.WMToast;
import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 渠道包
 */
public class WMSDK_37wan implements ActivityCycle, WMPlugin
{
    String user_id;
    /**
     * Static, assigned in onStart and read by switchAccount and bindPhoneNumber; it stays null
     * until onStart has run.
     */
    public static Activity activity;
    /**
     * Replaced by each login, logout and switchAccount call. The failure, logout and
     * switch-account listeners read this field when they fire, so the most recently stored
     * callback is the one notified; it stays null until one of those three methods has run.
     */
    public static WMLoginCallbackListener wmLoginCallbackListener;
    public static boolean isLogin;

    @Override
    public void wmActivationGame(Activity activity, boolean isActivation) {

    }

    @Override
    public void login(final Activity activity, final WMLoginCallbackListener callback) {
        wmLoginCallbackListener = callback;
        //使用37玩SDK提供的登录方法进行登录操作
        GameUSDK.getInstance().login(activity, new GameULoginListener() {
            @Override
            public void loginSuccess(GameUser gameUser) {
                GameUSDK.getInstance().getClientId();
                String token = gameUser.getToken();
                HashMap<String,String> map =new HashMap<>();
                //游戏APPID
                map.put("appid", WMFileUtils.getMainChannel(WMApp.application,"WM_SQAPPID" ));
                //SDK登录成功后返回的登录凭证
                map.put("pst",token);
                // Sends appid, read from the channel config key WM_SQAPPID, and pst, the SDK
                // token, to the framework login, passing the callback captured by this call rather
                // than the static field.
                WMSDK.getInstance().wmLogin(activity,callback,map);
            }

            @Override
            public void loginFail(int code, String message) {
                // Reads the static field, so if a later login, logout or switchAccount call has
                // replaced it meanwhile, that newer callback receives the error.
                if (wmLoginCallbackListener!=null){
                    wmLoginCallbackListener.loginError(message);
                }
            }
        });
    }

    @Override
    public void logout(Activity activity, final WMLoginCallbackListener loginCallbackListener) {
        wmLoginCallbackListener = loginCallbackListener;
        //使用37玩SDK提供的注销方法进行注销操作
        GameUSDK.getInstance().logout(activity, new GameULogoutListener() {
            @Override
            public void logoutSuccess() {
                if (wmLoginCallbackListener!=null) {
                    // A successful logout is reported as loginCancel with the same message
                    // switchAccount sends, so callers see one signal from both paths.
                    wmLoginCallbackListener.loginCancel("切换账号");
                }
            }

            @Override
            public void logoutFail(int code, String message) {
                // Failures are only logged; the callback is not told.
                ALog.e("logoutFail,code=" + code+"msg:"+message);
            }
        });
    }

    @Override
    public void pay(WMProductData wmProductData, Response response) {
        //使用第三方渠道SDK进行支付操作
        otherSDKPay(wmProductData, response);
    }

    private void otherSDKPay(WMProductData wmProductData, Response response) {
        // The response body is cast to WMPayResponse, so any other body type throws
        // ClassCastException. body.data becomes the CP order id, and body.extension carries
        // URL-encoded JSON holding gamecoin, time, sign and ext.
        WMPayResponse body = (WMPayResponse) response.body();
        // A null or empty extension short-circuits to "", so decode never sees null.
        // URLDecoder.decode without a charset uses the platform default.
        String extension = TextUtils.isEmpty(body.extension) ? "" : URLDecoder.decode(body.extension);
        // Without an extension there is nothing to build the order from, so a toast shows the
        // server's body.code and the method returns before reaching the SDK.
        if (TextUtils.isEmpty(extension)){
            WMToast.show(wmProductData.activity,"服务器生成订单错误" + body.code);
            return;
        }
        //解析服务器返回的下单json格式 拼装成第三方下单所需要的参数
        Gson gson = new Gson();
        // Gson maps the decoded JSON onto ExtensionBean; malformed JSON throws a
        // JsonSyntaxException before any order field is set.
        WMPayResponse.ExtensionBean extensionBean = gson.fromJson(extension, WMPayResponse.ExtensionBean.class);
        ALog.e(extension);
        // serverId is parsed with Integer.parseInt further down, so "12" becomes 12, while an
        // empty or non-numeric value throws NumberFormatException and the SDK pay call is never
        // made.
        GameUOrder order = new GameUOrder();
         //渠道唯一的订单号
        order.setCpOrderId(body.data);
        // productPrice is in hundredths of a yuan: "600" parses to 600.0 and divides to 6.0 yuan.
        // Float.valueOf throws NumberFormatException on non-numeric text.
        ALog.e("充值金额： " + Float.valueOf(wmProductData.productPrice)/100);
        // 实际支付金额（单位为元）
        order.setRealPayMoney(Float.valueOf(wmProductData.productPrice)/100);
        // 自定义充值金额与实际支付金额的比例（如：1元宝=1元则比例为100）
        //value可空 默认100
        order.setRadio(100);
        //游戏币名称
        order.setGameCoin(extensionBean.gamecoin);
        // 商品ID
        order.setProductId(wmProductData.productId);
        // 商品名称
        order.setProductName(wmProductData.productName);
        //区id 可空
        order.setServerId(Integer.parseInt(wmProductData.serverId));
        //区名
        order.setServerName(wmProductData.serverName);
        //角色id 可空
        order.setRoleId(wmProductData.roleId);
        //角色名，可空
        order.setRoleName(wmProductData.roleName);

        // The order time and signature are copied unchanged from the server's extension, not
        // computed locally.
        order.setOrderTime(extensionBean.time);
        order.setSign(extensionBean.sign);
        //可空
        order.setChildGameId("");
        // 扩展字段
        //可空
        order.setExt(extensionBean.ext);
        GameUSDK.getInstance().pay(wmProductData.activity, order, new GameUPayListener() {
            @Override
            public void paySuccess() {

            }

            @Override
            public void payFail(int code, String message) {

            }
        });
    }

    @Override
    public void exit(Activity activity, final WMLoginCallbackListener loginCallbackListener){
        //使用37玩SDK进行退出游戏操作
        GameUSDK.getInstance().exit(activity, new GameUExitListener() {
            @Override
            public void exitSuccess() {
                // The callback runs before System.exit(0), which ends the process at once, so any
                // work the game needs on exit has to finish inside exitGame.
                if (loginCallbackListener!=null) {
                    loginCallbackListener.exitGame("退出应用");
                }
                //让游戏APP退出
                System.exit(0);
            }
        });
    }

    /**
     * Maps framework log types to SDK data-type codes: ENTER_MAP gives 1001, CREATE_ROLE 1002,
     * ENTER_GAME 1003 and LEVEL_UP 1004. Any other type leaves type at 0 and is still reported.
     */
    @Override
    public void submitLogData(WMLogTypeData wmLogTypeData) {
        //进行游戏数据提交操作
        int type =0;
        //通过后台传递的logData来获取第三方所需的参数
        switch (wmLogTypeData.logType){
            case WMLogTypeData.CREATE_ROLE:
                type = 1002;
                break;
            case WMLogTypeData.ENTER_GAME:
                type = 1003;
                break;
            case WMLogTypeData.LEVEL_UP:
                type = 1004;
                break;
            case WMLogTypeData.ENTER_MAP:
                type = 1001;
                break;
        }
        GameUGameData gameData = new GameUGameData();
        gameData.setDataType(type);// 数据类型

        gameData.setZoneId(wmLogTypeData.serverId);// 区服id
        gameData.setZoneName(wmLogTypeData.serverName);// 区服名字

        gameData.setRoleId(wmLogTypeData.roleId);// 角色id
        gameData.setRoleName(wmLogTypeData.roleName);// 角色名字
        // Numeric strings are parsed with fallbacks. An empty roleLevel gives 1, and an unparsable
        // one such as "abc" makes parseInt throw and lands in the catch, which also sets 1. Power
        // and balance fall back to 0 the same way.
        try {
            gameData.setRoleLevel(TextUtils.isEmpty(wmLogTypeData.roleLevel)? 1:Integer.parseInt(wmLogTypeData.roleLevel));// 角色等级
        }catch (Exception e){
            gameData.setRoleLevel(1);
        }
        gameData.setPartyName(wmLogTypeData.guildName);// 公会名字
        gameData.setVipLevel(wmLogTypeData.vip);// 角色vip等级
        gameData.setRoleType("战士");
        try {
            gameData.setPower(TextUtils.isEmpty(wmLogTypeData.power)?0:Long.parseLong(wmLogTypeData.power));// 角色战力
        }catch (Exception e){
            gameData.setPower(0);
        }
        try {
            // balance is parsed as an int before it is passed on, so "12.5" fails parseInt and
            // becomes 0.
            gameData.setBalance(TextUtils.isEmpty(wmLogTypeData.balance)?0:Integer.parseInt(wmLogTypeData.balance));// 角色虚拟币余额
        }catch (Exception e){
            gameData.setBalance(0.0F);
        }
        gameData.setRoleBronLevel("0");// 角色出生等级

        // The creation time and the level-change time are both the current Unix time in seconds at
        // report time; for example, 1700000000123 ms becomes "1700000000".
        gameData.setRoleCTime(System.currentTimeMillis()/1000 + "");// 角色创建时间
        gameData.setRoleLevelMTime(System.currentTimeMillis()/1000 + "");// 角色等级变化时间
        gameData.setTotleCoin("60");
        gameData.setConsumeCoin("60");
        //SDK日志提交
        GameUSDK.getInstance().reportData(gameData);
    }


    @Override
    public void switchAccount(WMLoginCallbackListener loginCallbackListener) {
        // Uses the static Activity from onStart rather than taking one as an argument, so onStart
        // must have run first.
        wmLoginCallbackListener = loginCallbackListener;
        //注销当前账号以切换账号
        GameUSDK.getInstance().logout(activity, new GameULogoutListener() {
            @Override
            public void logoutSuccess() {
                if (wmLoginCallbackListener!=null) {
                    wmLoginCallbackListener.loginCancel("切换账号");
                }
            }

            @Override
            public void logoutFail(int code, String message) {
                ALog.e("logoutFail,code=" + code+"msg:"+message);
            }
        });
    }

    @Override
    public void bindPhoneNumber(final BindPhoneNumberListener bindPhoneNumberListener) {
        // Locks on the static Activity, which onStart must already have set, because synchronized
        // on null throws NullPointerException. The lock covers only starting the feature, not the
        // callbacks that follow.
        synchronized (activity) {
            //使用第三方进行绑定手机号（功能编号7）
            GameUSDK.getInstance().performFeature(7, new GameUGoPageListener() {
                @Override
                public void performSuccess(int feature) {
                    bindPhoneNumberListener.onSuccess();

                }
                @Override
                public void performFail(int feature, String message) {
                    bindPhoneNumberListener.onError(message);

                }
            });
        }
    }

    @Override
    public void WMPush(boolean flag, String topic, WMNoticeListener wmNoticeListener) {

    }

    @Override
    public String getOnClickMessage() {
        // This channel handles no push notices, so it has no click message to return.
        return null;
    }

    //====================================以下是生命周期方法================================================================
    @Override
    public void initApp(WMSDKCallBacker wmSDKCallBacker) {
        ALog.e("wmSDK_------- init APP");
        // Loads the config and initializes the OkGo HTTP client before the callback reports code
        // 0.
        WMFileUtils.setConfig();
        WMHttpUtils.okgoInit();
        ALog.e("进入到测试渠道的initAPP==================方法");
        // The channel parameter is left empty, giving a string shaped like
        // plat=<PLAT>&channel=&pack=<package name>.
        String info = "plat="+WMApp.PLAT+"&channel="+ "&pack="+WMApp.application.getPackageName();//初始化信息
        //回调初始化结果
        wmSDKCallBacker.finish(0, info);
        // The userId SharedPreferences is opened only when wm_user is still null, and later calls
        // keep that instance. Because finish runs first, code inside that callback sees wm_user as
        // null on the first init.
        if (WMApp.wm_user == null) {
            WMApp.wm_user = WMApp.application.getApplicationContext().getSharedPreferences("userId", Context.MODE_PRIVATE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, final Activity activity) {
        // The switch-account listener is registered before GameUSDK.onCreate and init. It reads
        // the static callback, so nothing is delivered until login, logout or switchAccount has
        // stored one.
        ALog.e("进入到测试渠道的onCreate方法");
        //注册切换账号回调接口
        GameUSDK.getInstance().setSwitchAccountListener(new GameUSwitchAccountListener() {
            @Override
            public void logoutSuccess() {
                if (wmLoginCallbackListener!=null){
                    wmLoginCallbackListener.loginCancel("切换行号");
                }
            }

            @Override
            public void logoutFail(int code, String message) {
                ALog.e("logoutFail,code=" + code+"msg:"+message);

            }
        });
        //使用37玩SDK提供的onCreate方法
        GameUSDK.getInstance().onCreate(activity, savedInstanceState);
        // The init result is only logged, and no framework callback learns whether initialization
        // failed.
        GameUSDK.getInstance().init(activity, new GameUInitListener() {
            @Override
            public void initSuccess() {
                ALog.e("初始化成功："+"==========================");

            }

            @Override
            public void initFail(int code, String message) {
                ALog.e("初始化失败："+"======="+code+message);

            }
        });
    }

    @Override
    public void onStart(Activity activity) {
        // Writes the static field, so the value is shared by all instances and replaced each time
        // any activity starts.
        this.activity = activity;
        ALog.e("进入到测试渠道的onStart方法");
        GameUSDK.getInstance().onStart();
    }

    @Override
    public void onRestart() {
        ALog.e("进入到测试渠道的  onRestart   方法");
        GameUSDK.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        ALog.e("进入到测试渠道的  onResume   方法");
        GameUSDK.getInstance().onResume();
    }

    @Override
    public void onPause() {
        GameUSDK.getInstance().onPause();
    }

    @Override
    public void onStop(Activity activity) {
        GameUSDK.getInstance().onStop();
    }

    @Override
    public void onDestroy(Activity activity) {
        // Drops the activity from ActivityCollector before the SDK's own onDestroy runs.
        ActivityCollector.removeActivity(activity);
        GameUSDK.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        GameUSDK.getInstance().onNewIntent(intent);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        GameUSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ALog.e("onActivityResult"+" 方法的返回");
        GameUSDK.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ALog.e("onRequestPermissionsResult"+" 方法的返回");
        GameUSDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}
