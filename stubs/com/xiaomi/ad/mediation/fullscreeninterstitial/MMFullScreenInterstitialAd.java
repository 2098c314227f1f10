package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the Xiaomi ad SDK's full-screen interstitial: a dialog stands for the ad.
 */
public class MMFullScreenInterstitialAd {
    public void showAd(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Interstitial ad").setPositiveButton("Close", null).show();
    }
}
