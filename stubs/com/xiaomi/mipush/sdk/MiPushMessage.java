/*
 * Stand-in for the MiPush SDK's push message: a Serializable bean (message id, title,
 * description, extra key/values). The stand-in delivers it to the app's PushMessageReceiver as a
 * broadcast extra, and a clicked notice opens the app with it as the "key_message" extra.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String messageId;
    private final String title;
    private final String description;
    private final HashMap<String, String> extra;

    public MiPushMessage(String messageId, String title, String description, Map<String, String> extra) {
        this.messageId = messageId;
        this.title = title;
        this.description = description;
        this.extra = extra == null ? new HashMap<String, String>() : new HashMap<String, String>(extra);
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
