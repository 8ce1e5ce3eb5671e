/*
 * Stand-in for the Xinge (Tencent push) SDK's in-app text message handed to XGPushBaseReceiver.
 */
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushTextMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Content shows only in toString; the SDK class also has getContent.
     */
    private final String content;
    private final String customContent;

    public XGPushTextMessage(String content, String customContent) {
        this.content = content;
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [content=" + content + ", customContent=" + customContent + "]";
    }
}
