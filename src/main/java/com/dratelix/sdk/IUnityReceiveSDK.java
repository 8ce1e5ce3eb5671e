/*
 * Holds the method-name strings used when the Java side notifies Unity of results, one constant
 * per callback: init, logout, login, recharge, quit, account change, register, phone binding and
 * real-name checks.
 */
package com.dratelix.sdk;

/**
 * SDK 通知 Unity 的方法
 */
public class IUnityReceiveSDK {

    public static final String MethodInitBack = "InitBack";
    public static final String MethodLogoutBack = "LogoutBack";
    public static final String MethodLoginBack = "LoginBack";
    public static final String MethodRechargeBack = "RechargeBack";
    public static final String MethodQuitGameBack = "QuitGameBack";
    public static final String MethodChangeAccountBack = "ChangeAccountBack";

    public static final String MethodRegisterBack = "RegisterBack";

    public static final String MethodSDKBindPhoneBack = "SDKBindPhoneBack";
    public static final String MethodSDKDoRealNameBack  = "SDKDoRealNameBack";
}
