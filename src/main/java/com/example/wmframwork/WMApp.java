/*
 * Holds global SDK state in static fields: the host Application, API paths and domain, request
 * codes, login type, platform and channel values, the device id and plugin name lists. Other
 * classes read and write these directly; WMActivityCycle fills wm_user and DEVICE_ID in onCreate
 * and reads application and PLAT.
 */
package com.example.wmframwork;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class WMApp {
    /**
     * Must be assigned before initApp or onCreate run, since both read it.
     */
    public static Application application;

    //SDK登录接口
    public static final String WMLOGIN = "/Mg/login";
    //支付充值接口
    public static final String WMPAY = "/Recharge/GetOrderId";



    // sharedpreferences 本地存储
    public static SharedPreferences wm_user;
    //登录CODE
    public static final int CODE_LOGIN = 1001;
    //支付CODE
    public static final int CODE_PAY = 1001;

    //登录类型
    public static final int LOGIN_TYPE = 2;

    //渠道
    public static final String CHANNEL = "";
    /**
     * Not final; its value becomes the plat parameter that initApp reports.
     */
    public static String PLAT = "wmhd";
    // 接口域名
    public static  String WMHTTPURL = "http://app.sample-host.example/";
    // 设备号
    public static String DEVICE_ID = "";

    // 所有插件
    public static List<String> WMPluginList = new ArrayList<>();
    // 插件的 application
    public static  List<String>  ApplicationList = new ArrayList<>();




}
