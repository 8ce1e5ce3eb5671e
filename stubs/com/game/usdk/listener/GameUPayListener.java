// Stand-in for the 37wan channel SDK (com.game.usdk): answer to GameUSDK.pay.
package com.game.usdk.listener;

public interface GameUPayListener {
    void paySuccess();

    void payFail(int code, String msg);
}
