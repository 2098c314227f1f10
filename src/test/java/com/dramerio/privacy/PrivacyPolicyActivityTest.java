/*
 * Launches the consent gate activity and drives its dialog with Taps. It checks what is stored in
 * the "PrivacyPolicyPrefs" preferences and which activity the gate starts. Each test launches the
 * gate twice in the same application, so the second launch sees whatever the first one saved.
 */
package com.dramerio.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.dramerio.unity.IHGActivity;
import com.dramerio.unity.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    private static PrivacyPolicyActivity launch() {
        return Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
    }

    private static boolean agreementSaved() {
        // Only the presence of the "hasAgreed" key counts, whatever value it holds.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PrivacyPolicyPrefs", Context.MODE_PRIVATE)
                .contains("hasAgreed");
    }

    @Test
    public void agreeOpensTheGameAndLaterLaunchesSkipTheDialog() {
        PrivacyPolicyActivity gate = launch();
        // This is the latest dialog shown in the whole application, not necessarily one owned by
        // this activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so Back or a touch outside cannot dismiss the dialog without a choice.
        assertFalse(shadowOf(dialog).isCancelable());
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches on contained text, so any view holding this title matches,
        // and the first one found is taken.
        dialog.getWindow().getDecorView().findViewsWithText(views, "《隐私政策》", View.FIND_VIEWS_WITH_TEXT);
        TextView content = (TextView) views.get(0);
        Spanned text = (Spanned) content.getText();
        // Two links are expected in the text. LinkMovementMethod is what makes such spans react to
        // taps.
        assertEquals(2, text.getSpans(0, text.length(), URLSpan.class).length);
        assertTrue(content.getMovementMethod() instanceof LinkMovementMethod);

        Taps.tapText(dialog, "同意");
        assertTrue(agreementSaved());
        assertEquals(IHGActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());

        PrivacyPolicyActivity again = launch();
        // The latest dialog is still the one from the first launch, which shows that the second
        // launch opened none.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(IHGActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void disagreeClosesWithoutSavingSoTheNextLaunchAsksAgain() {
        PrivacyPolicyActivity gate = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Taps.tapText(dialog, "不同意并退出");
        assertTrue(gate.isFinishing());
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertFalse(agreementSaved());

        PrivacyPolicyActivity again = launch();
        // This time a new dialog was shown, and the gate stays open waiting for an answer.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(again.isFinishing());
    }
}
