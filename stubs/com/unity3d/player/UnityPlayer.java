package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's player: only what the project calls. A message to a script is logged.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /** Stands for the engine delivering a message to a method of a script on a GameObject. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
