// Stand-in for the 37wan channel SDK (com.game.usdk): answer to GameUSDK.performFeature.
package com.game.usdk.listener;

public interface GameUGoPageListener {
    void performSuccess(int feature);

    void performFail(int feature, String msg);
}
