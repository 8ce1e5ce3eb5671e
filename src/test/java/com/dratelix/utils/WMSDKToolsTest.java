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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WMSDKToolsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void readsAppFactsFromTheManifest() {
        assertEquals("WM Game", WM_SDKTools.getAppName(ctx));
        assertEquals("com.tortaren.wm", WM_SDKTools.getPackageName(ctx));
        assertEquals("1.0", WM_SDKTools.getVersionName(ctx));
        assertEquals(1, WM_SDKTools.getVersionCode(ctx));
        assertEquals(10001, WM_SDKTools.getAppMetaData(ctx, "GtImSdkAppId", 0));
        assertEquals("none", WM_SDKTools.getAppMetaData(ctx, "NoSuchKey", "none"));
        WM_SDKTools.setContext(ctx);
        assertEquals("wm_sq_app", WM_SDKTools.getAppMetaData("WM_SQAPPID"));
        assertEquals("", WM_SDKTools.getMobilePackageName());
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("wmhd.sdk").toString().contains("packagename = com.tortaren.wm"));

        new WM_SDKTools().SendNotification(ctx, "t", "content", android.R.drawable.ic_dialog_info);
        android.app.NotificationManager manager = (android.app.NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, org.robolectric.Shadows.shadowOf(manager).size());
    }

    @Test
    public void batteryInfoIsPercentScaleAndStatus() {
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals("90|50|2", WM_SDKTools.getBatteryInfo(ctx));

        // an unknown level gives no info
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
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
        assertTrue(WM_SystemUtil.checkIsRealPhone(ctx));

        ShadowBuild.setHardware("ranchu");
        assertFalse(WM_SystemUtil.checkIsRealPhone(ctx));
        ShadowBuild.setHardware("oriole");
        ShadowBuild.setModel("Android SDK built for x86");
        assertFalse(WM_SystemUtil.checkIsRealPhone(ctx));
    }
}
