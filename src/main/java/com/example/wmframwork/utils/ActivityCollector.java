/*
 * Static list of Activity references shared by the whole process.
 */
package com.example.wmframwork.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存打开的 Activity
 */
public class ActivityCollector {
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // Duplicates are kept, and remove drops only the first equal entry, so each add must pair
        // with one remove.
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
