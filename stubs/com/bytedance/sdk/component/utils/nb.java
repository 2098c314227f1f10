package com.bytedance.sdk.component.utils;

import android.util.Log;

/**
 * Stand-in for the ad SDK's logger.
 */
public class nb {
    public static void p(String line) {
        Log.i("nb", line);
    }
}
