/*
 * Contract for a game SDK driven by the host Activity's lifecycle, plus shared constants. The host
 * forwards each Activity callback, activity results, new intents and permission results to the
 * implementation. The constants give config file names, config keys, user-center and UI style
 * codes, data-type codes and the map keys used for server and role data.
 */
package com.lanrato.h5gamessdk;

import android.app.Activity;
import android.content.Intent;

public interface IGameSDK {

    String SDK_VERSION = "3.17.4";
    String CONFIG_CHANNEL_NAME = "channel.cfg";
    String CONFIG_GAME_NAME = "game.cfg";
    String CONFIG_KEY_WX_PAY_APPID = "WX_PAY_APPID";
    String CONFIG_KEY_MI_PUSH_APPID = "MI_PUSH_APPID";
    String CONFIG_KEY_MI_PUSH_APPKEY = "MI_PUSH_APPKEY";
    String CONFIG_KEY_UMENG_PUSH_APPKEY = "UMENG_PUSH_APPKEY";
    String CONFIG_KEY_UMENG_PUSH_SECRET = "UMENG_PUSH_SECRET";
    String CONFIG_KEY_UMENG_ANALYSIS_APPKEY = "UMENG_ANALYSIS_APPKEY";
    String CONFIG_KEY_UMENG_ANALYSIS_SECRET = "UMENG_ANALYSIS_SECRET";
    String CONFIG_KEY_SDK_CONFIG_SDK_HASLOGO = "SDK_CONFIG_HASLOGO";
    String CONFIG_KEY_SDK_CONFIG_LOGIN_GUEST = "SDK_CONFIG_LOGIN_GUEST";
    String CONFIG_KEY_SDK_CONFIG_PUSH_TIME_INTERVAL = "SDK_CONFIG_PUSH_TIME_INTERVAL";
    String CONFIG_KEY_GDT_ACTION_ID = "GDT_ACTION_ID";
    String CONFIG_KEY_GDT_SECRET_KEY = "GDT_SECRET_KEY";
    String CONFIG_KEY_SDK_CONFIG_GDT_ACTIVE_TEST = "SDK_CONFIG_GDT_ACTIVE_TEST";
    String CONFIG_KEY_SDK_CONFIG_ROI = "SDK_CONFIG_ROI";
    String CONFIG_KEY_SDK_CONFIG_FLOATVIEW_IS_SHOW = "SDK_CONFIG_FLOATVIEW_IS_SHOW";
    String CONFIG_KEY_SDK_CONFIG_FLOATVIEW_VERTICAL_PERSENT = "SDK_CONFIG_FLOATVIEW_VERTICAL_PERSENT";
    int USER_CENTER_TYPE_USER = 1;
    int USER_CENTER_TYPE_GIFT = 2;
    int USER_CENTER_TYPE_SERVICE = 3;

    /**
     * UI style codes run from -1 to 1: no logo and no floating view, no logo, and logo shown.
     */
    int SDK_UI_STYLE_NOLOGO_NOFLOAT = -1;
    int SDK_UI_STYLE_NOLOGO = 0;
    int SDK_UI_STYLE_HASLOGO = 1;

    int DATA_TYPE_PRE_ENTER_GAME = 1000;
    /**
     * Deprecated name sharing the value 1001 with DATA_TYPE_SERVER_INFO, so code that checks the
     * value cannot tell the two apart.
     */
    @Deprecated
    int DATA_TYPE_PRE_CREATE_ROLE = 1001;
    int DATA_TYPE_SERVER_INFO = 1001;
    int DATA_TYPE_CREATE_ROLE = 1002;
    int DATA_TYPE_ENTER_GAME = 1003;
    int DATA_TYPE_ROLE_UPDATE = 1004;
    int DATA_TYPE_CUSTOM_EVENT = 3000;


    /**
     * String key names for server, role, VIP level, balance and event fields.
     */
    String SERVERID = "serverId";
    String SERVERNAME = "serverName";

    String ROLEID = "roleId";
    String ROLENAME = "roleName";
    String ROLELEVEL = "roleLevel";
    String VIPLEVEL = "vipLevel";
    String BALANCE = "balance";

    String DATATYPE = "dataType";
    String EXTDATA = "extData";


    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Unlike the other lifecycle hooks, this one and onRequestPermissionsResult take no Activity
     * argument.
     */
    void onNewIntent(Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
