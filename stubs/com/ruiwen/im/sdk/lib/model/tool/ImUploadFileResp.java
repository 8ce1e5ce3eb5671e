// Stand-in for the GT IM SDK's upload answer, event 102417; a plain bean serialised by Gson.
package com.ruiwen.im.sdk.lib.model.tool;

public class ImUploadFileResp {
    public int result;
    public String describe;
    public String fileUrl;
    public String fileId;
    public String ext;

    public ImUploadFileResp(int result, String describe, String fileUrl, String fileId, String ext) {
        this.result = result;
        this.describe = describe;
        this.fileUrl = fileUrl;
        this.fileId = fileId;
        this.ext = ext;
    }
}
