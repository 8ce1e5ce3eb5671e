// Stand-in for the GT IM SDK's reconnect notice, event 69651; a plain bean serialised by Gson. The stand-in keeps no
// live connection, so nothing sends it.
package com.ruiwen.im.sdk.lib.model.login;

public class ReconnectNotify {
    public int result;
    public String userId;
}
