/*
 * Holds the push report base address, empty rather than null until configured.
 */
package com.wm.pushsdk.Utils;

public class HttpUtil {
    // 推送上报地址，由 config.txt 的 pushUrl 填入
    public static String wmbasepush = "";
}
