/*
 * One-method callback, so a lambda can implement it.
 */
package com.example.wmframwork.lintener;

/**
 * 推送消息回调，收到的消息内容原样交给游戏。
 */
public interface WMNoticeListener {
    void onNotice(String message);
}
