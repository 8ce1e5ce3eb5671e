/*
 * Static helpers over the Android package manager and system services: manifest meta-data at
 * application and component level, app name, package name and version, the installed-package list,
 * battery state and a notification. Helpers without a Context parameter go through the shared
 * msContext, so setContext must run first, which WMUnityPlayerActivity does in onCreate. Several
 * helpers that do take a Context still use msContext's package manager. The package lookups catch
 * NameNotFoundException or Exception and fall back to null, 0, an empty string or a supplied
 * default rather than throwing.
 */
package com.dratelix.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Log;

import com.dratelix.exception.NotImplementedException;

import java.util.Collections;
import java.util.List;

public class WM_SDKTools {

    static String TAG = "wmhd.sdk";

    /**
     * Shared by every helper that reaches getContext; null until setContext runs, and the
     * application context when set from WMUnityPlayerActivity.
     */
    static Context msContext = null;
    static ApplicationInfo msAppInfo = null;


    /*;
    描述: 设置环境变量
    msContext: Context变量
    ;*/
    public static void setContext(Context msContext){
        Log.i(TAG, "\ufffd\ufffd\ufffd\u00f9\ufffd\ufffd\u07fb\ufffd\ufffd\ufffd");
        WM_SDKTools.msContext = msContext;

        WM_SystemUtil.Printf();
    }

    /*获取环境变量*/
    private static Context getContext(){
        // Only logs when unset and still returns null, so callers such as getPackageManager then
        // throw NullPointerException.
        if (msContext == null){
            Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdWM_SDKTools\ufffd\ufffd\ufffd\ufffd\ufffd\u043b\ufffd\ufffd\ufffd, Call setContext!!!");
        }

        return  msContext;
    }

    private static PackageManager getPackageManager(){
        return  getContext().getPackageManager();
    }

    private static Object getSystemService(String name){
        return getContext().getSystemService(name);
    }

    //获取一个Application的信息
    synchronized private static ApplicationInfo getAppInfo(int flag){
        // Reads this package's own ApplicationInfo with the given flags, e.g. GET_META_DATA to
        // fill metaData; returns null when the lookup throws NameNotFoundException.
        ApplicationInfo info = null;

        try {
            info = getPackageManager().getApplicationInfo(
                    (getContext().getPackageName()),
                    flag);
        } catch (PackageManager.NameNotFoundException e){

            e.printStackTrace();
        }

        return  info;
    }

    public static ComponentName getComponentName(Context ctx, Class clazz){
        return new ComponentName(ctx, clazz);
    }
    //根据属性获取manifest中的配置内容
    public static String getAppMetaData(String key){
        int flag = PackageManager.GET_META_DATA;
        // Unlike the overload below, this one depends on setContext having run and takes no
        // default value.
        ApplicationInfo appInfo = getAppInfo(flag);

        // metaData is null when the application declares no meta-data entries; that, or a key
        // that is absent or not a string, gives null.
        return appInfo.metaData == null ? null : appInfo.metaData.getString(key);
    }

    public static Object getAppMetaData(Context context, String key, Object defaultValue){
        // Starts at defaultValue and falls back to it when the package is not found, metaData is
        // absent or the key is missing; a present key keeps its stored type, e.g.
        // android:value="5" gives an Integer 5 and text gives a String.
        Object result = defaultValue;
        int flags = PackageManager.GET_META_DATA;

        try{
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), flags);
            if (info != null && info.metaData != null){
                result = info.metaData.get(key);
                Log.d(TAG, "getAppMetaData, key:" + key + " value:" + result);
                if (result == null)
                    result = defaultValue;
            }
        }catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Not found the application meta-data, key:" + key);
            result = defaultValue;
        }

        return result;
    }

    // 读取的值不会返回，总是返回空字符串
    public static String getMetaData(String scope, String key){
        // app reads the application; act, rec and ser name the framework Activity,
        // BroadcastReceiver and Service classes under the stored context's package; any other
        // scope reads nothing.
        String result = "";

        try {
            // scope is compared case-sensitively, and a null scope throws NullPointerException,
            // which the catch below does not handle.
            if (scope.equals("app")){
                ApplicationInfo appinfo = getAppInfo(PackageManager.GET_META_DATA);
                if (appinfo.metaData != null)
                    result = appinfo.metaData.getString(key);

            }else if (scope.equals("act")){
                ComponentName name = getComponentName(msContext, Activity.class);

                ActivityInfo info = getPackageManager().getActivityInfo(name, PackageManager.GET_META_DATA);

                result = info.metaData.getString(key);

            }else if (scope.equals("rec")){
                ComponentName name = getComponentName(msContext, BroadcastReceiver.class);

                ActivityInfo info = getPackageManager().getReceiverInfo(name, PackageManager.GET_META_DATA);

                result = info.metaData.getString(key);

            }else if (scope.equals("ser")){
                ComponentName name = getComponentName(msContext, Service.class);

                ServiceInfo info = getPackageManager().getServiceInfo(name, PackageManager.GET_META_DATA);

                result = info.metaData.getString(key);
            }
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        // Reached on every call after the lookups, so each call also prints a
        // NotImplementedException stack trace.
        try {
            throw new NotImplementedException();
        }catch (NotImplementedException e){
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Same scopes as the overload above; act and ser read the component that context itself is.
     * An unknown scope, or a NameNotFoundException, returns the empty string.
     */
    public static String getMetaData(Context context, String scope, String key){
        String result = "";

        try {
            if (scope.equals("app")){
                // app scope reads through the stored context via getAppInfo, not through the
                // context argument, and every scope here uses the stored context's package
                // manager.
                ApplicationInfo appinfo = getAppInfo(PackageManager.GET_META_DATA);
                if (appinfo.metaData != null)
                    result = appinfo.metaData.getString(key);

            }else if (scope.equals("act")){
                // Names the component after context's runtime class, e.g. passing the running
                // WMUnityPlayerActivity reads that activity's manifest meta-data.
                ComponentName name = getComponentName(context, context.getClass());

                ActivityInfo info = getPackageManager().getActivityInfo(name, PackageManager.GET_META_DATA);

                if (info.metaData != null)
                    result = info.metaData.getString(key);

            }else if (scope.equals("rec")){
                // Unlike act and ser, rec names the framework BroadcastReceiver class in context's
                // package rather than context's own class.
                ComponentName name = getComponentName(context, BroadcastReceiver.class);

                ActivityInfo info = getPackageManager().getReceiverInfo(name, PackageManager.GET_META_DATA);

                result = info.metaData.getString(key);

            }else if (scope.equals("ser")){
                ComponentName name = getComponentName(context, context.getClass());

                ServiceInfo info = getPackageManager().getServiceInfo(name, PackageManager.GET_META_DATA);

                if (info.metaData != null)
                    result = info.metaData.getString(key);
            }
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        return  result;
    }

    //获取应用名称
    synchronized public static String getAppName(Context context){
        // Any exception while reading the package info leaves null.
        String appName = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(),0);

            int labelRes = packageInfo.applicationInfo.labelRes;
            // A label given as plain text has no resource id.
            appName = labelRes == 0 ? manager.getApplicationLabel(packageInfo.applicationInfo).toString()
                    : context.getResources().getString(labelRes);
        }catch (Exception e){
            e.printStackTrace();
        }

        return  appName;
    }

    //获取应用包名
    synchronized public static String getPackageName(Context context){
        String packageName = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            // Comes from the PackageInfo looked up by context.getPackageName(), so it equals that
            // name whenever the lookup succeeds; any exception leaves null.
            packageName = packageInfo.packageName;
        }catch (Exception e){
            e.printStackTrace();
        }

        return packageName;
    }

    //获取应用版本信息
    synchronized public static String getVersionName(Context context){
        String version = null;

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);

            // Null on any exception, or when the manifest declares no versionName.
            version = packageInfo.versionName;
        }catch (Exception e){
            e.printStackTrace();
        }

        return version;
    }

    //返回一个versionCode的数字
    synchronized public static int getVersionCode(Context context){
        // 0 doubles as the failure value, since any exception leaves result unchanged.
        int result = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);

            result = packageInfo.versionCode;
        } catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    //获取移动设备安装的应用列表
    public static String getMobilePackageName(){

        // Logs each package twice, first in the order returned and then sorted by display label,
        // and returns an empty string rather than the list.
        PackageManager pm = getPackageManager();

        // MATCH_UNINSTALLED_PACKAGES also includes packages removed with their data kept.
        int flag = PackageManager.MATCH_UNINSTALLED_PACKAGES;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
        }

        List<PackageInfo> packs = pm.getInstalledPackages(flag);

        for (PackageInfo pack: packs) {
            Log.i(TAG, "----------packagename = " + pack.packageName);
        }

        List<ApplicationInfo> listApplications = pm.getInstalledApplications(flag);

        Collections.sort(listApplications,
                new ApplicationInfo.DisplayNameComparator(pm));

        for (ApplicationInfo info: listApplications) {
            Log.i(TAG, "----------packagename = " + info.packageName);
        }

        return "";
    }

    public static void getBattery(){
        BatteryManager batteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
    }

    public static String getBatteryInfo(Context context){

        //广播方式
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast registers
        // nothing and returns the last broadcast Intent, so the state is read once.
        Intent staticIntent = context.registerReceiver(null, ifilter);

        String strBatteryInfo = "";

        // Each extra defaults to 0 when absent.
        int level = staticIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        //获取scale
        int scale = staticIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        //获取充电状态
        int status = staticIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        //获取电池健康状况
        int health = staticIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        //获取电池电压
        int voltage = staticIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        //获取电池温度
        int temperature = staticIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

        double temperatureDouble = temperature / 10.0;  //温度是实测温度10倍的整数值

        //电池电量百分比
        if(level > 0 && scale > 0){
            // Truncating integer percentage: level 45 of scale 100 gives 45, level 2 of scale 3
            // gives 66; the result is "percent|scale|status", e.g. "45|100|2" where 2 is
            // BATTERY_STATUS_CHARGING. A level or scale of 0 leaves the empty string.
            level = level * 100/scale;
            Log.v(TAG, "\ufffd\ufffd\ufffd\u06b5\u0135\ufffd\ufffd\ufffd\ufffd\ufffd:" + String.valueOf(level) + "%");
            strBatteryInfo = String.valueOf(level) + "|" + String.valueOf(scale) + "|" + String.valueOf(status);
        }

        // Health only affects logging and is not part of the returned string.
        if(health == BatteryManager.BATTERY_HEALTH_GOOD){
            Log.v(TAG, "\ufffd\ufffd\ufffd\u05f4\u032c\ufffd\u073a\ufffd");
        }

        return strBatteryInfo;
    }

    //获取系统Notification的对象并发送Notification
    public void SendNotification(Context context, String title, String content, int icon){
        // The NotificationManager comes from the stored context, while the builder uses the
        // context argument.
        NotificationManager notiMgr = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // From API 26 a notification shows only on a channel.
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel id and name are both TAG; creating a channel whose id already exists keeps
            // its importance, so repeat calls keep the first settings.
            notiMgr.createNotificationChannel(new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, TAG);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notify = builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setWhen(System.currentTimeMillis())
                .build();
        // Fixed id 1, so each call replaces the previously shown notification instead of adding
        // another.
        notiMgr.notify(1, notify);
    }

    @TargetApi(Build.VERSION_CODES.P)
    public void getDeviceNotchParams(){
        // msContext may be the application context, which has no window.
        if (msContext instanceof Activity)
            ((Activity)msContext).getWindow().getDecorView();
    }
}
