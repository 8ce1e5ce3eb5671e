// Stand-in for the GT IM SDK's event listener interface: receives the SDK's answers by event code.
package com.ruiwen.im.sdk.lib.event;

public interface MessageEventListener {
    void handleMessageEvent(MessageEvent messageEvent);
}
