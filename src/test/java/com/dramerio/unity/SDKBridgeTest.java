/*
 * Opens the game activity before each test, then drives SDKBridge through the login and exit
 * dialogs of the stubbed game SDK. It checks the messages logged for Unity and Robolectric's
 * record of killed processes.
 */
package com.dramerio.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKBridgeTest {
    private IHGActivity game;

    @Before
    public void openGameScreen() {
        game = Robolectric.buildActivity(IHGActivity.class).setup().get();
    }

    @Test
    public void backKeyOnTheGameScreenStartsExitAndStillRunsDefaultHandling() {
        // Creating the activity makes it the current one that the bridges reach through
        // UnityPlayer.
        assertSame(game, UnityPlayer.currentActivity);
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Both must happen: an exit dialog is shown, and the default Back handling still finishes
        // the activity.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(game.isFinishing());
    }

    @Test
    public void loginSendsSuccessOnlyForCodeZero() {
        SDKBridge.init("");
        // In the stub, Login answers code 0 and Cancel answers -12, so the two taps give one
        // success and one failure, in that order.
        Taps.tap(DialogInterface.BUTTON_POSITIVE);
        SDKBridge.init("");
        Taps.tap(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("SDKBridge.OnLoginSuccess(null)", "SDKBridge.OnLoginFailure(null)"), Taps.unityMessages());
    }

    @Test
    public void exitEndsTheProcessOnlyFor10001() {
        SDKBridge.exitGame();
        // Cancel answers 10000 in the stub and Exit answers 10001, so only the second round kills
        // the process.
        Taps.tap(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        SDKBridge.exitGame();
        Taps.tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
