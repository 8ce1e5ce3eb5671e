/*
 * Reads push settings from the shared config asset into Constant and HttpUtil, and provides a
 * symmetric XOR transform for report data. The Constant fields stay null until setConfig runs, so
 * it has to run before anything reads them.
 */
package com.wm.pushsdk.Utils;

import android.app.Activity;
import android.util.Log;

import com.example.wmframwork.utils.WMFileUtils;

import java.nio.charset.Charset;

public class WMPushFileUtils {

    /**
     * 从 assets/config.txt 读取推送参数：每行 key=value，值取第一个 '=' 之后，去掉 \r。
     * pushAppId, pushAppKey, pushGameId, pushDept, pushRoute, pushType, pushKey 填入 Constant，
     * pushUrl 填入 HttpUtil.wmbasepush。文件读不到时不改动任何值。
     */
    public static void setConfig(Activity context) {
        // 与 WMFileUtils.setConfig 读同一个文件；读不到时得到的错误文本里没有 key，不改动任何值
        String result = WMFileUtils.readAssetsTxt(context, "config");
        for (String temp : result.split("\n")) {
            // Lines without '=' are skipped; the key is not trimmed, so "pushAppId = x" matches no
            // setting.
            int start = temp.indexOf("=");
            if (start < 0) {
                continue;
            }
            String key = temp.substring(0, start);
            // Only the first '=' splits the line, so "pushKey=ab=cd" gives "ab=cd", and stripping
            // '\r' handles CRLF files; a repeated key overwrites the earlier value.
            String value = temp.substring(start + 1).replace("\n", "").replace("\r", "");
            if ("pushAppId".equals(key)) {
                Constant.APP_ID = value;
            } else if ("pushAppKey".equals(key)) {
                Constant.APP_KEY = value;
            } else if ("pushGameId".equals(key)) {
                Constant.GAME_ID = value;
            } else if ("pushDept".equals(key)) {
                Constant.DEPT = value;
            } else if ("pushRoute".equals(key)) {
                Constant.routeName = value;
            } else if ("pushType".equals(key)) {
                Constant.type = value;
            } else if ("pushKey".equals(key)) {
                Constant.pack = value;
            } else if ("pushUrl".equals(key)) {
                HttpUtil.wmbasepush = value;
            }
        }
        Log.d("WMpush", "config appId=" + Constant.APP_ID + " url=" + HttpUtil.wmbasepush);
    }

    /**
     * 用 key 的 UTF-8 字节循环异或 data，返回新数组；同一个 key 再调用一次即还原。
     * key 为空串时原样返回副本。
     */
    public static byte[] encrypt(String key, byte[] data) {
        // Byte i is XORed with key byte i mod the key length: key "ab" turns {0,0,0} into
        // {0x61,0x62,0x61}; a null key or null data throws NullPointerException.
        byte[] k = key.getBytes(Charset.forName("UTF-8"));
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = k.length == 0 ? data[i] : (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }
}
