// Stand-in for the 37wan channel SDK (com.game.usdk): answer to GameUSDK.logout.
package com.game.usdk.listener;

public interface GameULogoutListener {
    void logoutSuccess();

    void logoutFail(int code, String msg);
}
