/*
 * Stand-in for the MiPush SDK's logger interface: the app hands one to Logger.setLogger and the
 * stand-in's MiPushClient writes its log lines through it.
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
