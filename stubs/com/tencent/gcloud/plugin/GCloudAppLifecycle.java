// Stand-in for the GCloud SDK's com.tencent.gcloud.plugin.GCloudAppLifecycle: loads lifecycle
// observers by class name and forwards the activity's lifecycle calls to those it could load.
package com.tencent.gcloud.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class GCloudAppLifecycle {

    public static final GCloudAppLifecycle Instance = new GCloudAppLifecycle();

    private static final String TAG = "GCloudAppLifecycle";

    /** Loaded observers by class name, so adding the same name again keeps the first one. */
    private final Map<String, Object> observers = new LinkedHashMap<String, Object>();

    private GCloudAppLifecycle() {
    }

    public synchronized void addObserverByName(String className) {
        if (observers.containsKey(className)) {
            return;
        }
        try {
            observers.put(className, Class.forName(className).newInstance());
        } catch (Exception | LinkageError e) {
            Log.w(TAG, "observer not loaded: " + className + " (" + e + ")");
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        forward("onCreate", new Class<?>[]{Activity.class, Bundle.class}, activity, savedInstanceState);
    }

    public void onStart() {
        forward("onStart", new Class<?>[0]);
    }

    public void onRestart() {
        forward("onRestart", new Class<?>[0]);
    }

    public void onResume() {
        forward("onResume", new Class<?>[0]);
    }

    public void onPause() {
        forward("onPause", new Class<?>[0]);
    }

    public void onStop() {
        forward("onStop", new Class<?>[0]);
    }

    public void onDestroy() {
        forward("onDestroy", new Class<?>[0]);
    }

    public void onNewIntent(Intent intent) {
        forward("onNewIntent", new Class<?>[]{Intent.class}, intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        forward("onActivityResult", new Class<?>[]{int.class, int.class, Intent.class},
                requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        forward("onRequestPermissionsResult", new Class<?>[]{int.class, String[].class, int[].class},
                requestCode, permissions, grantResults);
    }

    /** Calls the public method name(types) on each observer that has it; others are skipped. */
    private synchronized void forward(String name, Class<?>[] types, Object... args) {
        for (Object observer : observers.values()) {
            try {
                Method m = observer.getClass().getMethod(name, types);
                m.invoke(observer, args);
            } catch (NoSuchMethodException e) {
                // this observer does not listen to that call
            } catch (Exception e) {
                Log.w(TAG, name + " failed on " + observer.getClass().getName(), e);
            }
        }
    }
}
