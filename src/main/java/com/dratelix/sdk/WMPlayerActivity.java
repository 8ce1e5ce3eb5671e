/*
 * A Unity player activity. When the class loads it tries to load two native plugins, then in
 * onCreate it requests permissions, starts the GCloud lifecycle and builds a handler that forwards
 * queued messages to Unity. Every later lifecycle callback calls the superclass first and then the
 * matching GCloudAppLifecycle method, so GCloud is told of each event after the Unity player.
 * runOnMainThread and RunnableWithActivity let other threads post UI work to the activity stored
 * in onCreate.
 */
package com.dratelix.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.tencent.gcloud.plugin.GCloudAppLifecycle;
import com.dratelix.unitysdk.WMUnityPlayerActivity;
import com.dratelix.utils.WM_SystemUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WMPlayerActivity extends WMUnityPlayerActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request code passed to requestPermissions; the system hands it back to
     * onRequestPermissionsResult, which forwards it to GCloud.
     */
    private final int PermissionRequestCode = 100;
    protected Activity mMainActivity;    //unity 主线程的activity showToast不能在子线程调用，所以这边取主线程
    protected long mMainThreadId;        //unity 主线的程ID
    protected Handler sendUnityHandler = null;
    static String TAG = "";

    static {
        // Runs once when the class is initialised, which is before any instance exists, so both
        // libraries are attempted before onCreate.
        loadPluginByReflection("TDataMaster");
        loadPluginByReflection("GVoice");
    }

    /**
     * Looks up PluginUtils.loadLibrary by reflection and calls it with the class object as the
     * receiver. If the class or method is missing, or the call throws an Exception, it falls back
     * to System.loadLibrary with the same name.
     */
    public static void loadPluginByReflection(String libName) {
        try {
            Class<?> clz = Class.forName("com.tencent.gcloud.plugin.PluginUtils");
            Method m = clz.getDeclaredMethod("loadLibrary", String.class);
            m.invoke(clz, libName);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                System.loadLibrary(libName);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Checks each entry against the application context and collects only the ones not yet
     * granted, then asks for all of them in one requestPermissions call. Null entries and already
     * granted ones are only logged. A null activity or list returns at once, and an empty result
     * sends no request. Example: of three permissions where only RECORD_AUDIO is missing, a
     * one-element array is requested.
     */
    private void RequestPermission(Activity activity, List<String> permissionList, int requestCode) {
        if (activity == null)
            return;
        if (null == permissionList)
            return;

        List<String> permissionNeeded = new ArrayList<>();
        for (int i = 0; i < permissionList.size(); i++) {
            String permission = permissionList.get(i);
            if (null != permission
                    && PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                    activity.getApplicationContext(), permission)) {
                permissionNeeded.add(permission);
            } else {
                if (null == permission) {
                    permission = "";
                }
                Log.d(TAG, ""+permission);
            }
        }

        if (permissionNeeded.size() > 0) {
            Log.d(TAG, ""+permissionNeeded.toString());
            ActivityCompat.requestPermissions(activity,
                    permissionNeeded.toArray(new String[permissionNeeded.size()]), requestCode);
        }
    }

    /**
     * Builds a fixed list of three permissions and passes it to RequestPermission with
     * PermissionRequestCode.
     */
    private void GCloudSDKRequestDynamicPermissions() {
        Log.d(TAG, "GCloudSDKRequestDynamicPermissions Start");
        List<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RequestPermission(this, permissions, PermissionRequestCode);
        Log.d(TAG, "GCloudSDKRequestDynamicPermissions End");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored first so that runOnMainThread can post to this activity from here on.
        this.mMainActivity = this;
        // The observer is registered by class name before the lifecycle's onCreate is forwarded
        // below.
        GCloudAppLifecycle.Instance.addObserverByName("com.tencent.tdm.gcloud.lifecycle.PluginReportLifecycle");
        /**
         * Android 6.0 以上动态权限申请
         * */
        GCloudSDKRequestDynamicPermissions();
        GCloudAppLifecycle.Instance.onCreate(this, savedInstanceState);
        // 保存unity 的主线程
        this.mMainThreadId = Thread.currentThread().getId();
        Log.d(TAG, "MainActivity \ufffd\ufffd\ufffd\ufffd\ufffd\u07f3\ufffd:" + getThreadInfo());
        // A Handler built with no arguments binds to the current thread's Looper, here the UI
        // thread, so messages sent from any thread are handled there. Only what == 1 is acted on:
        // the Bundle's "method" and "param" strings go to SendUnityMessage. Any other code is
        // ignored.
        sendUnityHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        Log.i(TAG, "sendUnityHandler:" + msg.what);
                        Log.i(TAG, "sendUnityHandler:" + getThreadInfo() + " MainThreadId:" + mMainThreadId);
                        Bundle b = msg.getData();
                        WMUnityPlayerActivity.SendUnityMessage(b.getString("method"), b.getString("param"));
                        break;
                    default:
                        break;
                }
            }
        };
        Log.i(TAG, ""+WM_SystemUtil.checkIsRealPhone(getApplicationContext()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "");
        GCloudAppLifecycle.Instance.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "");
        GCloudAppLifecycle.Instance.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "");
        GCloudAppLifecycle.Instance.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "");
        GCloudAppLifecycle.Instance.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "");
        GCloudAppLifecycle.Instance.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "");
        GCloudAppLifecycle.Instance.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GCloudAppLifecycle.Instance.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GCloudAppLifecycle.Instance.onActivityResult(requestCode, resultCode,
                data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GCloudAppLifecycle.Instance.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
    }

    /**
     * Posts action to the stored activity's UI thread; runOnUiThread runs it at once if the caller
     * is already on that thread. Before onCreate sets mMainActivity, the action is dropped and an
     * error is logged.
     */
    public synchronized void runOnMainThread(Runnable action) {
        // 如果需要操作UI组件（如显示对话框、Toast...）的地方，调用此API
        if (this.mMainActivity != null) {
            this.mMainActivity.runOnUiThread(action);
        } else {
            Log.e(TAG, "runOnMainThread not have Activity instance");
        }
    }

    /**
     * Combines the current thread id with a check of its Looper against the main Looper. For
     * example, a worker thread with id 57 gives "[57]no UI-Thread".
     */
    public synchronized String getThreadInfo() {
        String isInMain = "no UI-Thread";
        if (Looper.myLooper() == Looper.getMainLooper())
            isInMain = " is UI-Thread";
        return "[" + Thread.currentThread().getId() + "]" + isInMain;
    }

    /**
     * A Runnable that keeps the activity given at construction and passes it to run(Activity). As
     * an inner class, each instance also holds the enclosing WMPlayerActivity.
     */
    public abstract class RunnableWithActivity implements Runnable {
        Activity mActivity = null;

        public RunnableWithActivity(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void run() {
            run(mActivity);
        }

        public abstract void run(Activity activity);
    }
}
