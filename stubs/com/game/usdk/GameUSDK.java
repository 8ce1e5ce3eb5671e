// Stand-in for the 37wan channel SDK (com.game.usdk.GameUSDK): sign-in, logout, exit, billing,
// feature pages and data reports answered at once on the caller's thread. Login makes a fresh
// token; billing never takes money, so every order is kept and answered as unpaid.
package com.game.usdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;

import java.util.UUID;

public class GameUSDK {

    private static final String TAG = "GameUSDK";
    /** The one feature page the stand-in has: binding a phone number. */
    private static final int FEATURE_BIND_PHONE = 7;
    private static final int CODE_NO_ACTIVITY = -1;
    private static final int CODE_UNPAID = -2;
    private static final int CODE_NO_FEATURE = -3;

    private static final GameUSDK INSTANCE = new GameUSDK();

    private final String clientId = UUID.randomUUID().toString();
    private GameUSwitchAccountListener switchAccountListener;
    private volatile GameUOrder lastOrder;
    private volatile GameUGameData lastGameData;

    private GameUSDK() {
    }

    public static GameUSDK getInstance() {
        return INSTANCE;
    }

    public String getClientId() {
        return clientId;
    }

    public void init(Activity activity, GameUInitListener listener) {
        Log.i(TAG, "init");
        listener.initSuccess();
    }

    public void login(Activity activity, GameULoginListener listener) {
        if (activity == null) {
            listener.loginFail(CODE_NO_ACTIVITY, "login needs an activity");
            return;
        }
        String token = "sq_" + UUID.randomUUID().toString().replace("-", "");
        Log.i(TAG, "login success, token=" + token);
        listener.loginSuccess(new GameUser(token));
    }

    public void logout(Activity activity, GameULogoutListener listener) {
        Log.i(TAG, "logout");
        listener.logoutSuccess();
    }

    public void setSwitchAccountListener(GameUSwitchAccountListener listener) {
        switchAccountListener = listener;
    }

    public void exit(Activity activity, GameUExitListener listener) {
        Log.i(TAG, "exit");
        listener.exitSuccess();
    }

    public void pay(Activity activity, GameUOrder order, GameUPayListener listener) {
        lastOrder = order;
        Log.i(TAG, "pay " + order);
        listener.payFail(CODE_UNPAID, "unpaid: order " + order.getCpOrderId() + " was not charged");
    }

    /** The last order passed to pay, or null. */
    public GameUOrder getLastOrder() {
        return lastOrder;
    }

    public void performFeature(int feature, GameUGoPageListener listener) {
        if (feature == FEATURE_BIND_PHONE) {
            listener.performSuccess(feature);
        } else {
            listener.performFail(feature, "feature " + feature + " not supported");
        }
    }

    public void reportData(GameUGameData data) {
        lastGameData = data;
        Log.i(TAG, "reportData " + data);
    }

    /** The last data passed to reportData, or null. */
    public GameUGameData getLastGameData() {
        return lastGameData;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.i(TAG, "onCreate " + activity);
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged " + newConfig);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
