/*
 * Joins map entries into a query-style string; an '&' or '=' inside a key or value is not escaped.
 */
package com.dratelix.utils;

import java.util.Map;

/**
 * 字符串工具
 */
public class WMStringUtils {

    /*
    描述: 把 Map 拼成 URL 参数串 "key=value&key=value"，顺序为 Map 的遍历顺序；值原样拼接，不做 URL 编码
    */
    public static String ToURLString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Every entry writes at least '=', so '&' lands only between entries: {a=1, b=2} gives
            // "a=1&b=2", and an empty map gives "".
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value is kept and printed as "null", so Unity still finds every key.
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
