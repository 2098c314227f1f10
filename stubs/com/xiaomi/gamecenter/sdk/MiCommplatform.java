package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * Stand-in for the Xiaomi game SDK's sign-in service: a dialog lets the player log in or exit.
 */
public class MiCommplatform {
    private static final int LOGIN_SUCCESS = 0;
    private static final int LOGIN_CANCELED = -12;
    private static final int NOT_AGREED = -18;
    private static final int EXIT = 10001;
    private static final int EXIT_CANCELED = 10000;

    private static final MiCommplatform instance = new MiCommplatform();
    private boolean agreed;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        agreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (!agreed) {
            listener.finishLoginProcess(NOT_AGREED, null);
            return;
        }
        // A plain dialog stands in for the real SDK's account login screen.
        new AlertDialog.Builder(activity).setTitle("Xiaomi account").setCancelable(false)
                .setPositiveButton("Login", (d, w) -> listener.finishLoginProcess(LOGIN_SUCCESS, new MiAccountInfo()))
                .setNegativeButton("Cancel", (d, w) -> listener.finishLoginProcess(LOGIN_CANCELED, null))
                .show();
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity).setTitle("Exit the game?").setCancelable(false)
                .setPositiveButton("Exit", (d, w) -> listener.onExit(EXIT))
                .setNegativeButton("Cancel", (d, w) -> listener.onExit(EXIT_CANCELED))
                .show();
    }
}
