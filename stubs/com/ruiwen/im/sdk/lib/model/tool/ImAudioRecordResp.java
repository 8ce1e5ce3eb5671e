// Stand-in for the GT IM SDK's record answer, event 102402; a plain bean serialised by Gson.
package com.ruiwen.im.sdk.lib.model.tool;

public class ImAudioRecordResp {
    public int result;
    public String describe;
    public String filePath;
    public String ext;
    public long duration; // milliseconds

    public ImAudioRecordResp(int result, String describe, String filePath, String ext, long duration) {
        this.result = result;
        this.describe = describe;
        this.filePath = filePath;
        this.ext = ext;
        this.duration = duration;
    }
}
