// Stand-in for the GT IM SDK's playback answer, event 102404; a plain bean serialised by Gson.
package com.ruiwen.im.sdk.lib.model.tool;

public class ImAudioPlayResp {
    public int result;
    public String describe;
    public String url;
    public String filePath;
    public String ext;

    public ImAudioPlayResp(int result, String describe, String url, String filePath, String ext) {
        this.result = result;
        this.describe = describe;
        this.url = url;
        this.filePath = filePath;
        this.ext = ext;
    }
}
