/*
 * Checks WM_SDKTools and WM_SystemUtil against the Robolectric application: manifest facts and
 * meta-data with their defaults, a posted notification, battery text built from the sticky battery
 * broadcast, and the emulator check driven by ShadowBuild. The meta-data lookups read the
 * manifest, so the second test nulls the application meta-data to reach every fallback.
 */
package com.dratelix.utils;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WMSDKToolsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void readsAppFactsFromTheManifest() {
        assertEquals("WM Game", WM_SDKTools.getAppName(ctx));
        assertEquals("com.tortaren.wm", WM_SDKTools.getPackageName(ctx));
        assertEquals("1.0", WM_SDKTools.getVersionName(ctx));
        assertEquals(1, WM_SDKTools.getVersionCode(ctx));
        // A present integer meta-data key is read as 10001; a missing key returns the given
        // default.
        assertEquals(10001, WM_SDKTools.getAppMetaData(ctx, "GtImSdkAppId", 0));
        assertEquals("none", WM_SDKTools.getAppMetaData(ctx, "NoSuchKey", "none"));
        // The one-argument getAppMetaData reads through the context stored by setContext, so that
        // call must come first.
        WM_SDKTools.setContext(ctx);
        assertEquals("wm_sq_app", WM_SDKTools.getAppMetaData("WM_SQAPPID"));
        // getMobilePackageName returns "" here, while the package name is logged under tag
        // "wmhd.sdk".
        assertEquals("", WM_SDKTools.getMobilePackageName());
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("wmhd.sdk").toString().contains("packagename = com.tortaren.wm"));

        new WM_SDKTools().SendNotification(ctx, "t", "content", android.R.drawable.ic_dialog_info);
        android.app.NotificationManager manager = (android.app.NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted, with title and text in its extras and an
        // existing channel.
        assertEquals(1, org.robolectric.Shadows.shadowOf(manager).size());
        android.app.Notification shown = org.robolectric.Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("t", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("content", shown.extras.getString(android.app.Notification.EXTRA_TEXT));
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
        // The post time must be filled in, not left at zero.
        assertTrue(shown.when > 3000);

        // the application context has no window
        new WM_SDKTools().getDeviceNotchParams();

        // act: the activity's own manifest entry
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(com.tortaren.wm.WM_MainActivity.class).setup().get();
        android.content.pm.ActivityInfo info = new android.content.pm.ActivityInfo();
        info.name = activity.getClass().getName();
        info.packageName = ctx.getPackageName();
        info.metaData = new android.os.Bundle();
        info.metaData.putString("ActKey", "act_value");
        // The activity's own manifest entry gets meta-data, and getMetaData with "act" must read
        // it from there.
        shadowOf(ctx.getPackageManager()).addOrUpdateActivity(info);
        assertEquals("act_value", WM_SDKTools.getMetaData(activity, "act", "ActKey"));
    }

    @Test
    public void withoutMetaDataTheLookupsGiveTheirDefaults() {
        // Removing the application meta-data makes every lookup fall back: 0, null, "", and 0 for
        // both WM_Application classes.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).applicationInfo.metaData = null;
        WM_SDKTools.setContext(ctx);
        assertEquals(0, WM_SDKTools.getAppMetaData(ctx, "GtImSdkAppId", 0));
        assertNull(WM_SDKTools.getAppMetaData("WM_SQAPPID"));
        assertEquals("", WM_SDKTools.getMetaData(ctx, "app", "WM_SQAPPID"));
        assertEquals(0, com.tortaren.wm.WM_Application.getAppMetaData(ctx, "GtImSdkAppId", 0));
        assertEquals(0, com.dratelix.sdk.WM_Application.getAppMetaData(ctx, "GtImSdkAppId", 0));
    }

    @Test
    public void batteryInfoIsPercentScaleAndStatus() {
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        // Level 45 of scale 50 is 45 * 100 / 50 = 90 percent, followed by scale 50 and status
        // BATTERY_STATUS_CHARGING, which is 2.
        assertEquals("90|50|2", WM_SDKTools.getBatteryInfo(ctx));

        // an unknown level gives no info
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Without EXTRA_LEVEL the result is "", not a percent of some default.
        assertEquals("", WM_SDKTools.getBatteryInfo(ctx));
    }

    @Test
    public void realPhoneCheckLooksForEmulatorMarks() {
        ShadowBuild.setFingerprint("google/oriole/oriole:14/UQ1A/1:user/release-keys");
        ShadowBuild.setModel("Pixel 6");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setBrand("google");
        ShadowBuild.setDevice("oriole");
        ShadowBuild.setHardware("oriole");
        ShadowBuild.setProduct("oriole");
        // Values with no emulator mark anywhere count as a real phone.
        assertTrue(WM_SystemUtil.checkIsRealPhone(ctx));

        ShadowBuild.setHardware("ranchu");
        // One marked property is enough: HARDWARE "ranchu" alone fails the check.
        assertFalse(WM_SystemUtil.checkIsRealPhone(ctx));
        ShadowBuild.setHardware("oriole");
        ShadowBuild.setModel("Android SDK built for x86");
        // The match ignores case: "SDK" in MODEL matches the mark "sdk".
        assertFalse(WM_SystemUtil.checkIsRealPhone(ctx));
    }
}
