// Stand-in for the 37wan channel SDK (com.game.usdk): told when the user switches account from the SDK's own UI.
package com.game.usdk.listener;

public interface GameUSwitchAccountListener {
    void logoutSuccess();

    void logoutFail(int code, String msg);
}
