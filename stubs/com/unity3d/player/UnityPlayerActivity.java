// Stand-in for Unity's com.unity3d.player.UnityPlayerActivity: an Activity that creates its
// UnityPlayer, registers itself as UnityPlayer.currentActivity and shows the player view.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Unlike Unity's activity, which passes onResume, onPause and onDestroy on to its UnityPlayer,
 * this one overrides only onCreate, so the player is never resumed, paused or quit.
 */
public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        UnityPlayer.currentActivity = this;
        setContentView(mUnityPlayer);
    }
}
