/*
 * Functional interface, so a lambda may implement it.
 */
package com.wm.pushsdk.WMInterface;

/**
 * 推送消息到达时的回调，参数是消息的 JSON 文本（title、desc、ext）。
 */
public interface OnNoticeListener {
    void onNotice(String message);
}
