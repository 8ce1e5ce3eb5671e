/*
 * Checks WMFileUtils against Robolectric's application context. It covers private file read,
 * write, exists and delete; the channel name taken from a marker entry inside the APK; and
 * manifest meta-data lookups. The channel tests point the application's sourceDir at a temporary
 * zip built by apk().
 */
package com.example.wmframwork.utils;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WMFileUtilsTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The static channel field is cleared before every test, so a channel read in one test
        // cannot be returned in the next.
        Field channel = WMFileUtils.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
    }

    @Test
    public void privateFilesRoundTrip() {
        // A missing file reads as null, and the round trip uses non-ASCII text to check that the
        // encoding survives a write and a read.
        assertNull(WMFileUtils.readFile(context, "missing.txt"));
        assertTrue(WMFileUtils.writeFile(context, "user.txt", "用户 42"));
        assertTrue(WMFileUtils.exists(context, "user.txt"));
        assertEquals("用户 42", WMFileUtils.readFile(context, "user.txt"));
        assertTrue(WMFileUtils.deleteFile(context, "user.txt"));
        assertFalse(WMFileUtils.exists(context, "user.txt"));
    }

    /**
     * Writes a minimal zip holding a one-byte classes.dex and, when entry is non-null, a UTF-8
     * entry holding content; returns the path for use as sourceDir.
     */
    private String apk(String entry, String content) throws Exception {
        File file = File.createTempFile("app", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(1);
            if (entry != null) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(content.getBytes("utf-8"));
            }
        }
        return file.getPath();
    }

    @Test
    public void channelComesFromTheApkMarker() throws Exception {
        // Only the marker's first line counts: "wm37\nignored" yields wm37.
        context.getApplicationInfo().sourceDir = apk("META-INF/channel_wm", "wm37\nignored");
        assertEquals("wm37", WMFileUtils.getChannel(context));
    }

    @Test
    public void noMarkerGivesAnEmptyChannel() throws Exception {
        // An APK without the marker entry gives an empty string, not null.
        context.getApplicationInfo().sourceDir = apk(null, null);
        assertEquals("", WMFileUtils.getChannel(context));
    }

    @Test
    public void mainChannelReadsManifestMetaData() {
        assertEquals("wm_sq_app", WMFileUtils.getMainChannel(context, "WM_SQAPPID"));
        assertEquals("10001", WMFileUtils.getMainChannel(context, "GtImSdkAppId"));
        // Unknown meta-data keys also give an empty string.
        assertEquals("", WMFileUtils.getMainChannel(context, "NoSuchKey"));
    }
}
