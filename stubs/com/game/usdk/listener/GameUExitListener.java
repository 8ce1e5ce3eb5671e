// Stand-in for the 37wan channel SDK (com.game.usdk): answer to GameUSDK.exit.
package com.game.usdk.listener;

public interface GameUExitListener {
    void exitSuccess();
}
