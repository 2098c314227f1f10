package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

/**
 * Stand-in for the ad SDK's holder of its context and settings.
 */
public class u_2 {
    private static final Settings settings = new Settings();

    /** The application context that the ad SDK was initialized with. */
    public static Context getContext() {
        return MiMoNewSdk.appContext;
    }

    public static Settings yp() {
        return settings;
    }

    public static class Settings {
        /** The audio-focus switch, on unless changed. */
        public boolean audioFocus = true;

        public boolean x() {
            return audioFocus;
        }
    }
}
