/*
 * Checks the JSON replies that IMSDKManagerUnityExtension sends to Unity for init, binding, logout
 * and file upload. UnityPlayer records each message as object, method and param, and last() reads
 * the newest one and asserts that it went to "ImObserver". The extension is a singleton, so each
 * test calls init first instead of relying on earlier state.
 */
package com.TaltaBex.u3d.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class IMSDKManagerUnityExtensionTest {
    private final IMSDKManagerUnityExtension im = IMSDKManagerUnityExtension.getInstance();

    @Before
    public void setUp() {
        // A fully set-up activity is installed and the record is emptied, so last() sees only this
        // test's output.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.sentMessages.clear();
    }

    // The last message Unity got: checks object and method, returns the JSON param.
    private JsonObject last(String method) {
        String[] m = UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1);
        assertEquals("ImObserver", m[0]);
        assertEquals(method, m[1]);
        return JsonParser.parseString(m[2]).getAsJsonObject();
    }

    private void init(String appId) {
        im.GTImSdk_Init(appId, "open1", true, false, false, "ImObserver");
    }

    @Test
    public void initReportsSuccessAndEmptyAppIdFails() {
        // A result of 0 means success; an empty app id makes the same call report 1.
        init("10001");
        assertEquals(0, last("onGTImSdkLiveInitResult").get("result").getAsInt());
        init("");
        assertEquals(1, last("onGTImSdkLiveInitResult").get("result").getAsInt());
    }

    @Test
    public void bindingRenamesDescribeAndLogoutReportsState() {
        init("10001");
        im.GTImSdk_Binding("player7", "s1", new String[]{"world", "guild"});
        JsonObject resp = last("onGTImSdkLiveLoginResp");
        assertEquals(0, resp.get("result").getAsInt());
        assertEquals("player7", resp.get("userId").getAsString());
        // The login reply must carry "msg" instead of "describe".
        assertFalse(resp.has("describe"));
        assertEquals(true, resp.has("msg"));

        im.GTImSdk_LogOut();
        assertEquals(0, last("onGTImSdkLiveLoginOutResp").get("result").getAsInt());
        // A second logout, with nobody logged in, reports 1.
        im.GTImSdk_LogOut();
        assertEquals(1, last("onGTImSdkLiveLoginOutResp").get("result").getAsInt());
    }

    @Test
    public void uploadRenamesUrlAndId() throws Exception {
        init("10001");
        File f = File.createTempFile("voice", ".amr");
        f.deleteOnExit();
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        // A real temp file is needed, and its URI must come back as "fileurl".
        im.GTImSdk_uploadFile(f.getPath(), "amr");
        JsonObject resp = last("onGTImSdkLiveImUploadFileResp");
        assertEquals(0, resp.get("result").getAsInt());
        assertEquals(f.toURI().toString(), resp.get("fileurl").getAsString());
        assertFalse(resp.get("fileid").getAsString().isEmpty());
        // Keys must be all lower-case; the camel-case names must be absent.
        assertFalse(resp.has("fileUrl") || resp.has("fileId"));

        // A path that does not exist reports result 1.
        im.GTImSdk_uploadFile(f.getPath() + ".missing", "amr");
        assertEquals(1, last("onGTImSdkLiveImUploadFileResp").get("result").getAsInt());
    }
}
