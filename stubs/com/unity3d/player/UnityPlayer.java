// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer from Unity's
// classes.jar): records UnitySendMessage calls instead of handing them to the engine, and keeps
// the soft-keyboard input state that the engine's native side would receive.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {

    /** The activity hosting the player; set by UnityPlayerActivity.onCreate. */
    public static Activity currentActivity;

    /** Every UnitySendMessage call, each {objectName, methodName, param}, in call order. */
    public static final List<String[]> sentMessages = new CopyOnWriteArrayList<String[]>();

    /** Text of the soft-keyboard input field, as the engine last received it. */
    String inputString = "";
    /** Whether the engine was told the soft keyboard closed. */
    boolean softInputClosed = false;

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Unity hands this call to the engine, which runs the named method on the named scene object
     * and logs a warning when no such object exists; here nothing reaches a scene, so no method
     * runs and no warning is given.
     */
    public static void UnitySendMessage(String obj, String method, String param) {
        System.out.println("UnitySendMessage obj=" + obj + " method=" + method + " param=" + param);
        sentMessages.add(new String[]{obj, method, param});
    }

    /** Resets the player's input string (the engine's synthetic accessor for it). */
    static void access$15000(UnityPlayer player) {
        player.nativeSetInputString("");
    }

    void nativeSetInputString(String text) {
        inputString = text;
    }

    void nativeSoftInputClosed() {
        softInputClosed = true;
    }

    /** A task the player runs for the UI; subclasses put the work in a(). */
    abstract class d {
        d(byte unused) {
        }

        public abstract void a();
    }
}
