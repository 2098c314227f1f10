/*
 * Walks the whole host flow in one Robolectric test and prints each step. It starts the launcher
 * activity that the package manager resolves, agrees on the consent dialog, and opens the game
 * with the intent the gate started. It then calls the login and ad bridges and the exit path as
 * the Unity scripts would. Log output streams to standard output between the step lines, so the
 * run reads as a transcript; it asserts nothing. Every tap goes through the local tap, which
 * prints the button label and dialog title before handing over to Taps.
 */
package com.dramerio.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;

import com.dramerio.unity.ad.ADSDKBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The host's part: Android launches the app, and the game's Unity scripts call the bridges.
 * Run with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        // Sends every Log call to standard output as it happens, so the bridges' lines appear
        // between the steps.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when no launcher activity is declared, and the next
        // line would then throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        step("launch " + launch.getComponent().getClassName());
        Activity gate = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        step("tap 同意 on the consent dialog");
        Taps.tapText(ShadowDialog.getLatestDialog(), "同意");
        // Null if the gate started nothing, which would make the next line throw.
        Intent started = shadowOf(gate).getNextStartedActivity();
        step("open " + started.getComponent().getClassName() + "; gate finishing: " + gate.isFinishing());
        // Robolectric does not launch started activities itself, so the game screen is built here
        // from the recorded intent.
        Activity game = Robolectric.buildActivity(IHGActivity.class, started).setup().get();

        step("SDKBridge.init");
        SDKBridge.init("");
        tap(DialogInterface.BUTTON_POSITIVE);

        step("ADSDKBridge.init");
        ADSDKBridge.init("{\"mediaId\":\"2882303761520000000\",\"mediaName\":\"Game\"}");
        step("ADSDKBridge.preloadRewardAd, twice");
        ADSDKBridge.preloadRewardAd("{\"posId\":\"reward-1\"}");
        // The second preload finds an ad already held and does not load again.
        ADSDKBridge.preloadRewardAd("{\"posId\":\"reward-1\"}");
        step("ADSDKBridge.showRewardAd");
        ADSDKBridge.showRewardAd("{\"posId\":\"reward-1\",\"tag\":\"double-coins\"}");
        // Watch to end closes with isEnded true. The Skip below closes with false.
        tap(DialogInterface.BUTTON_POSITIVE);
        step("ADSDKBridge.showRewardAd");
        ADSDKBridge.showRewardAd("{\"posId\":\"reward-1\",\"tag\":\"revive\"}");
        tap(DialogInterface.BUTTON_NEGATIVE);

        step("ADSDKBridge.preloadInterstitialAd, then showInterstitialAd");
        ADSDKBridge.preloadInterstitialAd("{\"posId\":\"interstitial-1\"}");
        ADSDKBridge.showInterstitialAd("{\"posId\":\"interstitial-1\"}");
        tap(DialogInterface.BUTTON_POSITIVE);

        step("back key");
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Cancel on the exit dialog, code 10000, so the first kill check prints false.
        tap(DialogInterface.BUTTON_NEGATIVE);
        // Back still finished the game screen through the default handling.
        step("game screen finishing by the default back handling: " + game.isFinishing());
        step("process killed: " + ShadowProcess.wasKilled(Process.myPid()));
        step("SDKBridge.exitGame");
        SDKBridge.exitGame();
        // Exit answers 10001, after which the kill check prints true.
        tap(DialogInterface.BUTTON_POSITIVE);
        step("process killed: " + ShadowProcess.wasKilled(Process.myPid()));
    }

    private static void step(String line) {
        System.out.println("==> " + line);
    }

    private static void tap(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The button label and the dialog title are read before the tap, while the dialog is still
        // showing.
        step("tap " + dialog.getButton(button).getText() + " on \"" + shadowOf(dialog).getTitle() + "\"");
        Taps.tap(button);
    }
}
