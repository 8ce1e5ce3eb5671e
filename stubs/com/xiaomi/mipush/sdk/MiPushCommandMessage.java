/*
 * Stand-in for the MiPush SDK's command result (here: the register result): result code 0 means
 * success and the arguments then hold the regId; otherwise reason says what went wrong.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long resultCode;
    private final ArrayList<String> commandArguments;
    private final String reason;

    public MiPushCommandMessage(long resultCode, List<String> commandArguments, String reason) {
        this.resultCode = resultCode;
        this.commandArguments = new ArrayList<String>(commandArguments);
        this.reason = reason;
    }

    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public String getReason() {
        return reason;
    }
}
