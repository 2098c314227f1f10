/*
 * Shared test helpers that press dialog buttons and read back what the Unity stub logged. Each tap
 * is followed by draining the main looper, so that work posted by click or dismiss handlers
 * finishes before the test asserts.
 */
package com.dramerio.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What a player does on the screen, and what the Unity scripts receive. */
public class Taps {
    /** Taps a button of the latest AlertDialog that the SDKs showed. */
    public static void tap(int button) {
        // Fails with a NullPointerException if no alert dialog was shown in the current test.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // performClick runs the button's listener, after which the AlertDialog dismisses itself.
        dialog.getButton(button).performClick();
        // Runs the tasks queued on the main thread, such as dismiss listeners, so their effects
        // are visible to the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view in the dialog whose text is exactly the given one. */
    public static void tapText(Dialog dialog, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Matching is by contained text, so "同意" also finds "不同意并退出". The equals check below keeps
        // only exact matches.
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            // Every match is assumed to be a TextView. If nothing matches exactly, nothing is
            // clicked and no error is raised.
            if (((TextView) view).getText().toString().equals(text)) {
                view.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages that reached Unity scripts, as gameObject.method(message). */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // The UnityPlayer stub logs each message under the "Unity" tag, so the list keeps the
        // order in which they were sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
