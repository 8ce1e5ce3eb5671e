/*
 * Unity entry activity that, on creation, hands the application context to WM_SDKTools and
 * forwards native results to Unity by sending them to the game object SDKBack; it also logs the
 * outcome of permission request 100.
 */
package com.dratelix.unitysdk;

import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.dratelix.utils.WM_SDKTools;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

public class WMUnityPlayerActivity extends UnityPlayerActivity
{
    static String TAG = "wmhd.sdk.unity";
    public static void SendUnityMessage(String method, String param){
        Log.d(TAG, "\ufffd\u0635\ufffd\ufffd\ufffd Unity, method:" + method + " param:" + param);

        // method must name a method on a script of the SDKBack game object, and param reaches it
        // as the only string argument.
        UnityPlayer.UnitySendMessage("SDKBack", method, param);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "WMUnityPlayerActivity onCreate");
        WM_SDKTools.setContext(this.getApplicationContext());
    }

    @PermissionSuccess(requestCode = 100)
    public void onPermissionSuccess(){
        Log.d(TAG,"Contact permission is granted");
    }

    @PermissionFail(requestCode = 100)
    public void onPermissionFail(){
        Log.d(TAG,"Contact permission is not granted");
    }
}
