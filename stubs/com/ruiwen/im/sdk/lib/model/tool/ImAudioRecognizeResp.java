// Stand-in for the GT IM SDK's speech recognition answer, event 102409; a plain bean serialised by Gson.
package com.ruiwen.im.sdk.lib.model.tool;

public class ImAudioRecognizeResp {
    public int result;
    public String describe;
    public String filePath;
    public int language;
    public int outLanguage;
    public String text;

    public ImAudioRecognizeResp(int result, String describe, String filePath, int language, int outLanguage, String text) {
        this.result = result;
        this.describe = describe;
        this.filePath = filePath;
        this.language = language;
        this.outLanguage = outLanguage;
        this.text = text;
    }
}
