// Stand-in for the 37wan channel SDK (com.game.usdk): the Application hooks the channel SDK needs; the
// host app forwards attachBaseContext/onCreate/onConfigurationChanged/onTerminate to it.
package com.game.usdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class GameUSDKApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i("GameUSDKApplication", "attachBaseContext " + base.getPackageName());
    }
}
