/*
 * Shared mutable static configuration and message state for the push code; every string field is
 * null until assigned, and the two lists start empty, with onObtainNoticeList appended to by
 * WMPushMessageReceiver.
 */
package com.wm.pushsdk.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送 SDK 的全局参数，由 WMPushFileUtils.setConfig 从 assets/config.txt 填入，
 * RegID 由 WMPushMessageReceiver 在注册成功后填入。
 */
public class Constant {
    public static String APP_ID;
    public static String APP_KEY;
    public static String GAME_ID;
    public static String DEPT;
    public static String pushuser;
    public static String RegID;
    public static String routeName;
    public static String type;
    // 上报数据的加密 key
    public static String pack;

    // 用户点击打开的推送消息（JSON 文本）
    public static List<String> onClickNoticeList = new ArrayList<>();
    // 收到的推送消息（JSON 文本）
    public static List<String> onObtainNoticeList = new ArrayList<>();
}
