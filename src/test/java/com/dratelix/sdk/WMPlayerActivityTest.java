/*
 * Drives WM_MainActivity's SDK entry points under Robolectric and checks their effects: activity
 * finish, process exit or kill, alarms, started intents and messages sent through UnityPlayer.
 * Work posted to the main looper runs only when a test idles it, so tests idle before asserting.
 */
package com.dratelix.sdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.tortaren.wm.WM_MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WMPlayerActivityTest {
    private WM_MainActivity activity;

    @Before
    public void setUp() {
        UnityPlayer.sentMessages.clear();
        // Each test gets a freshly created, started and resumed activity and an empty message
        // record.
        activity = Robolectric.buildActivity(WM_MainActivity.class).setup().get();
    }

    private static String[] lastMessage() {
        return UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1);
    }

    @Test
    public void quitGameFinishesTheActivityAndEndsTheProcess() {
        SecurityManager previous = System.getSecurityManager();
        final List<Integer> exits = new ArrayList<>();
        // The manager records each exit status and throws so the JVM keeps running; the empty
        // checkPermission allows everything else, including restoring the previous manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.SDKQuitGame();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException expected) {
            // the stand-in for the process ending
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
        // Exactly one exit, with status 0, must have been requested.
        assertEquals(Arrays.asList(0), exits);
    }

    @Test
    public void restartSetsTheRelaunchAlarmAndKillsTheProcess() {
        // The test checks only that some alarm is scheduled for 800, not its exact time.
        activity.SDKRestart(800);
        shadowOf(Looper.getMainLooper()).idle();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void joinQQGroupOpensTheGroupLinkOrReportsTheError() {
        activity.SDKJoinQQGroup("k42");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The group key appears percent-encoded at the end of the link, and success sends Unity
        // nothing.
        assertTrue(intent.getData().toString().endsWith("%26k%3Dk42"));
        assertTrue(UnityPlayer.sentMessages.isEmpty());

        // With checkActivities on, starting an intent that nothing resolves throws, so the method
        // must report through SDKJoinQQGroupBack instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.SDKJoinQQGroup("k42");
        assertEquals("SDKJoinQQGroupBack", lastMessage()[1]);
    }

    @Test
    public void handlerAndMainThreadHelpersReachUnity() {
        // what=1 with method and param in the data bundle; the handler forwards them to the
        // "SDKBack" object.
        Message msg = activity.sendUnityHandler.obtainMessage(1);
        Bundle data = new Bundle();
        data.putString("method", "PayBack");
        data.putString("param", "ok");
        msg.setData(data);
        msg.sendToTarget();
        final List<String> ran = new ArrayList<>();
        activity.runOnMainThread(activity.new RunnableWithActivity(activity) {
            @Override
            public void run(Activity a) {
                ran.add(activity.getThreadInfo());
            }
        });
        // One idle delivers the queued handler message and any posted runnable before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{"SDKBack", "PayBack", "ok"}, lastMessage());
        // getThreadInfo must end with " is UI-Thread" when it runs on the main thread.
        assertTrue(ran.get(0).endsWith(" is UI-Thread"));
    }

    @Test
    public void secondApplicationClassStartsTheImSdk() {
        WM_Application.yyInitApplication(RuntimeEnvironment.getApplication());
        // The IM SDK start-up must log under tag "GtImSdk" with appId=0.
        assertTrue(ShadowLog.getLogsForTag("GtImSdk").toString().contains("initApplicationOnCreate appId=0"));
    }
}
