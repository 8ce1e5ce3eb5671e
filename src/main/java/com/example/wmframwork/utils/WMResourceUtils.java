/*
 * Finds layouts by name at runtime; getIdentifier returns 0 when no layout has that name.
 */
package com.example.wmframwork.utils;

import android.content.Context;

/**
 * 按名字取资源 id，插件不依赖 R 类
 */
public class WMResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
