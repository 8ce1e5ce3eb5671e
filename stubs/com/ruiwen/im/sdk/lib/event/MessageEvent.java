// Stand-in for the GT IM SDK's event: an event code plus a message holding a result code and a body bean.
package com.ruiwen.im.sdk.lib.event;

public class MessageEvent {
    private final int bCode;
    private final Message message;

    public MessageEvent(int bCode, int resultCode, Object resultBody) {
        this.bCode = bCode;
        this.message = new Message(resultCode, resultBody);
    }

    public int getbCode() {
        return bCode;
    }

    public Message getMessage() {
        return message;
    }

    public static class Message {
        private final int resultCode;
        private final Object resultBody;

        Message(int resultCode, Object resultBody) {
            this.resultCode = resultCode;
            this.resultBody = resultBody;
        }

        public int getResultCode() {
            return resultCode;
        }

        public Object getResultBody() {
            return resultBody;
        }
    }
}
