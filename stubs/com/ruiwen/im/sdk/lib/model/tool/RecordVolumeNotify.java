// Stand-in for the GT IM SDK's recording volume notice, event 102421; a plain bean serialised by Gson.
package com.ruiwen.im.sdk.lib.model.tool;

public class RecordVolumeNotify {
    public String filePath;
    public int volume;

    public RecordVolumeNotify(String filePath, int volume) {
        this.filePath = filePath;
        this.volume = volume;
    }
}
