package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Unity engine's game activity: it renders nothing and only becomes the current activity.
 */
public class UnityPlayerGameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
