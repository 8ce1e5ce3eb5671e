// Stand-in for the GT IM SDK's download answer, event 102419; a plain bean serialised by Gson.
package com.ruiwen.im.sdk.lib.model.tool;

public class DownloadFileResp {
    public int result;
    public String describe;
    public String url;
    public String filePath;
    public String fileId;

    public DownloadFileResp(int result, String describe, String url, String filePath, String fileId) {
        this.result = result;
        this.describe = describe;
        this.url = url;
        this.filePath = filePath;
        this.fileId = fileId;
    }
}
