/*
 * Full-screen splash that shows the wm_activity_splash layout, looked up by name, and closes
 * itself about one second after onCreate. The TimerTask runs on the timer's own thread: it posts a
 * title change to the UI thread and then calls finish directly from the timer thread.
 */
package com.example.wmframwork;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.wmframwork.utils.WMResourceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class WMSplashActivity extends Activity {
    //一秒后关闭闪屏页
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WMSplashActivity.this.setTitle("hear loginUtils?");
                }
            });

            WMSplashActivity.this.finish();

        }
    };
    private Timer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(WMResourceUtils.getLayoutId(this, "wm_activity_splash"));

        // Runs once, 1000 ms from now.
        timer = new Timer();
        timer.schedule(task, 1000);

    }

    @Override
    protected void onDestroy() {
        // Ends the timer's thread, which would otherwise outlive this activity.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied each time the window regains focus; immersive sticky mode needs API 19.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 全面屏
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

    }
}
