/*
 * Stand-in for the Xinge (Tencent push) SDK's notification click/delete result handed to
 * XGPushBaseReceiver.
 */
package com.tencent.android.tpush;

import java.io.Serializable;

/**
 * Only action type and custom content here; the SDK's result also has title and content.
 */
public class XGPushClickedResult implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int NOTIFACTION_CLICKED_TYPE = 0;
    public static final int NOTIFACTION_DELETED_TYPE = 2;

    private final int actionType;
    private final String customContent;

    public XGPushClickedResult(int actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public int getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [actionType=" + actionType + ", customContent=" + customContent + "]";
    }
}
