/*
 * Process-wide static fields; each stays null until something assigns it.
 */
package com.example.wmframwork.base;

/**
 * 登录成功后保存的用户信息，WMSDK.wmLogin 写入，推送统计插件读取 uid。
 */
public class WMConstants {
    public static String uid;
    public static String token;
    public static String info;
}
