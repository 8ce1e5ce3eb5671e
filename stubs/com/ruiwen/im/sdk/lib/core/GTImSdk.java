// Stand-in for the GT IM SDK core (chat server, audio recorder/player, speech recognition, file transfer).
// No device or network is touched: each call answers synchronously through MessageEventSource with the event
// code Unity's bridge listens for, and the answer is made from the call's own arguments. Files are "uploaded"
// as file:// URLs of the local path and "downloaded" only from file:// URLs (a local copy).
package com.ruiwen.im.sdk.lib.core;

import android.app.Activity;
import android.util.Log;

import com.ruiwen.im.sdk.lib.event.MessageEvent;
import com.ruiwen.im.sdk.lib.event.MessageEventSource;
import com.ruiwen.im.sdk.lib.model.login.ImThirdLoginResp;
import com.ruiwen.im.sdk.lib.model.tool.DownloadFileResp;
import com.ruiwen.im.sdk.lib.model.tool.ImAudioPlayResp;
import com.ruiwen.im.sdk.lib.model.tool.ImAudioRecognizeResp;
import com.ruiwen.im.sdk.lib.model.tool.ImAudioRecordResp;
import com.ruiwen.im.sdk.lib.model.tool.ImUploadFileResp;
import com.ruiwen.im.sdk.lib.model.tool.RecordVolumeNotify;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GTImSdk {
    private static final String TAG = "GtImSdk";
    private static final GTImSdk INSTANCE = new GTImSdk();

    private Activity activity;
    private String appId;
    private boolean isTest, isOversea, proxy;
    private String openid;                 // null while not bound
    private int maxDurationSec;            // 0 = no limit
    private boolean openVolume;
    private String recordPath, recordExt;  // recordPath null while not recording
    private byte recordSpeech;
    private long recordStartNanos;
    private int speechType, speechOutType;
    private String playing;

    public static GTImSdk getInstance() {
        return INSTANCE;
    }

    public boolean init(Activity activity, String appid, boolean isTest, boolean isOversea) {
        boolean ok = activity != null && appid != null && !appid.isEmpty();
        this.activity = ok ? activity : null;
        this.appId = ok ? appid : null;
        this.isTest = isTest;
        this.isOversea = isOversea;
        Log.i(TAG, "init appId=" + appid + " test=" + isTest + " oversea=" + isOversea + " ok=" + ok);
        return ok;
    }

    public void setProxy(boolean proxy) {
        this.proxy = proxy;
        Log.i(TAG, "setProxy " + proxy);
    }

    public void Binding(String openid, String area, List<String> channels) {
        if (activity == null) {
            send(69635, 1, new ImThirdLoginResp(1, "sdk not initialised", openid, area, channels));
        } else if (openid == null || openid.isEmpty()) {
            send(69635, 1, new ImThirdLoginResp(1, "empty openid", openid, area, channels));
        } else {
            this.openid = openid;
            send(69635, 0, new ImThirdLoginResp(0, "bound " + openid + " in area " + area + " to app " + appId
                    + (isTest ? " (test)" : "") + (isOversea ? " (oversea)" : "") + (proxy ? " via proxy" : ""),
                    openid, area, new ArrayList<>(channels)));
        }
    }

    public boolean logout() {
        boolean wasBound = openid != null;
        Log.i(TAG, "logout " + openid);
        openid = null;
        return wasBound;
    }

    public void setRecordMaxDuration(int seconds, boolean openVolume) {
        this.maxDurationSec = seconds;
        this.openVolume = openVolume;
    }

    public void startAudioRecord(String filePath, String ext, byte speech) {
        if (activity == null) {
            send(102402, 1, new ImAudioRecordResp(1, "sdk not initialised", filePath, ext, 0));
            return;
        }
        recordPath = filePath;
        recordExt = ext;
        recordSpeech = speech;
        recordStartNanos = System.nanoTime();
        Log.i(TAG, "record start " + filePath);
        if (openVolume) {
            // There is no microphone behind the stand-in, so the measured level is silence.
            send(102421, 0, new RecordVolumeNotify(filePath, 0));
        }
    }

    public void stopAudioRecord() {
        if (recordPath == null) {
            send(102402, 1, new ImAudioRecordResp(1, "not recording", null, null, 0));
            return;
        }
        String path = recordPath;
        recordPath = null;
        long ms = (System.nanoTime() - recordStartNanos) / 1000000L;
        if (maxDurationSec > 0) {
            ms = Math.min(ms, maxDurationSec * 1000L);
        }
        send(102402, 0, new ImAudioRecordResp(0, "recorded " + ms + " ms", path, recordExt, ms));
        if (recordSpeech != 0) {
            send(102409, 1, new ImAudioRecognizeResp(1, "no speech engine in the stand-in", path,
                    speechType, speechOutType, ""));
        }
    }

    public void playAudio(String url, String filePath, String ext) {
        File f = localFile(url, filePath);
        if (f != null && f.isFile()) {
            playing = f.getPath();
            send(102404, 0, new ImAudioPlayResp(0, "played " + f.getPath(), url, filePath, ext));
        } else {
            send(102404, 1, new ImAudioPlayResp(1, "file not found", url, filePath, ext));
        }
    }

    public void stopPlayAudio() {
        Log.i(TAG, "stopPlayAudio " + playing);
        playing = null;
    }

    public boolean setSpeech_language(int type, int outType) {
        if (activity == null || type < 0 || outType < 0) {
            return false;
        }
        speechType = type;
        speechOutType = outType;
        return true;
    }

    public void release() {
        Log.i(TAG, "release");
        activity = null;
        appId = null;
        openid = null;
        recordPath = null;
        playing = null;
    }

    public void uploadFile(String path, String ext) {
        File f = path == null ? null : new File(path);
        if (f == null || !f.isFile()) {
            send(102417, 1, new ImUploadFileResp(1, "file not found: " + path, "", "", ext));
            return;
        }
        String fileId = UUID.nameUUIDFromBytes(f.getAbsolutePath().getBytes(StandardCharsets.UTF_8)).toString();
        send(102417, 0, new ImUploadFileResp(0, "uploaded " + f.length() + " bytes", f.toURI().toString(), fileId, ext));
    }

    public void downloadFileReq(String url, String path, String fileId) {
        File src = localFile(url, null);
        if (src == null || !src.isFile() || path == null) {
            send(102419, 1, new DownloadFileResp(1, "only existing file:// urls can be fetched (no network)", url, path, fileId));
            return;
        }
        try {
            File dst = new File(path);
            if (dst.getParentFile() != null) {
                dst.getParentFile().mkdirs();
            }
            Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            send(102419, 0, new DownloadFileResp(0, "downloaded " + dst.length() + " bytes", url, path, fileId));
        } catch (Exception e) {
            send(102419, 1, new DownloadFileResp(1, String.valueOf(e), url, path, fileId));
        }
    }

    // The local file a call refers to: the path if given, else a file:// url.
    private static File localFile(String url, String path) {
        if (path != null && !path.isEmpty()) {
            return new File(path);
        }
        if (url != null && url.startsWith("file:")) {
            try {
                return new File(URI.create(url));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    private static void send(int code, int result, Object body) {
        Log.i(TAG, "event " + code + " result=" + result);
        MessageEventSource.getSingleton().dispatch(new MessageEvent(code, result, body));
    }
}
