// Stand-in for the GT IM SDK's event bus: listeners register per event code; the SDK stand-in (GTImSdk)
// dispatches each answer synchronously to the listeners of its code.
package com.ruiwen.im.sdk.lib.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageEventSource {
    private static final MessageEventSource SINGLETON = new MessageEventSource();
    private final Map<Integer, List<MessageEventListener>> listeners = new ConcurrentHashMap<>();

    public static MessageEventSource getSingleton() {
        return SINGLETON;
    }

    // A listener registered twice for the same code is kept once.
    public void addLinstener(int code, MessageEventListener listener) {
        List<MessageEventListener> list = listeners.get(code);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(code, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void dispatch(MessageEvent event) {
        List<MessageEventListener> list = listeners.get(event.getbCode());
        if (list != null) {
            for (MessageEventListener l : list) {
                l.handleMessageEvent(event);
            }
        }
    }
}
