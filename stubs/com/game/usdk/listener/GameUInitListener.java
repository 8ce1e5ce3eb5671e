// Stand-in for the 37wan channel SDK (com.game.usdk): answer to GameUSDK.init.
package com.game.usdk.listener;

public interface GameUInitListener {
    void initSuccess();

    void initFail(int code, String msg);
}
