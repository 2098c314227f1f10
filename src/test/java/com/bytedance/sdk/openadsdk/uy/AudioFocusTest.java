/*
 * Checks the audio focus a reward ad holds on a Robolectric game screen, using what the shadow
 * AudioManager recorded. Before each test the game activity is opened and the ad bridge is
 * initialized. One test shows a reward ad and taps it closed; the other calls p with the focus
 * switch in u_2's settings turned off and then on.
 */
package com.bytedance.sdk.openadsdk.uy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioAttributes;
import android.media.AudioManager;

import com.bytedance.sdk.openadsdk.core.u_2;
import com.dramerio.unity.IHGActivity;
import com.dramerio.unity.Taps;
import com.dramerio.unity.ad.ADSDKBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

@RunWith(RobolectricTestRunner.class)
public class AudioFocusTest {
    private static ShadowAudioManager audio() {
        // Robolectric's shadow keeps both the last requested and the last abandoned focus request
        // for the application's AudioManager.
        return shadowOf((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE));
    }

    @Before
    public void startTheAdSdkOnTheGameScreen() {
        Robolectric.buildActivity(IHGActivity.class).setup();
        ADSDKBridge.init("{\"mediaId\":\"2882303761520000000\",\"mediaName\":\"Game\"}");
    }

    @Test
    public void aShownRewardAdHoldsTransientFocusUntilItCloses() {
        ADSDKBridge.showRewardAd("{\"posId\":\"reward-1\",\"tag\":\"coins\"}");
        ShadowAudioManager.AudioFocusRequest request = audio().getLastAudioFocusRequest();
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, request.durationHint);
        assertEquals(AudioAttributes.USAGE_MEDIA, request.audioFocusRequest.getAudioAttributes().getUsage());
        assertNull(audio().getLastAbandonedAudioFocusRequest());
        Taps.tap(DialogInterface.BUTTON_NEGATIVE);
        // Skip dismisses the dialog, and assertSame demands the very request object that was
        // granted, not an equal one.
        assertSame(request.audioFocusRequest, audio().getLastAbandonedAudioFocusRequest());
    }

    @Test
    public void pAnswersTheAudioManagerOrMinusOneWhenSwitchedOff() {
        u_2.yp().audioFocus = false;
        try {
            assertEquals(-1, new p().p());
        } finally {
            u_2.yp().audioFocus = true;
        }
        // No request at all was recorded while the switch was off, nor by the setup before it.
        assertNull(audio().getLastAudioFocusRequest());
        // With a non-default answer queued on the shadow, the expected result can only match if it
        // comes from the AudioManager.
        audio().setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_DELAYED);
        assertEquals(AudioManager.AUDIOFOCUS_REQUEST_DELAYED, new p().p());
    }
}
