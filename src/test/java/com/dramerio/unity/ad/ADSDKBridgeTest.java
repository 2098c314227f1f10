/*
 * Tests the ad bridge against the stubbed Xiaomi ad SDK, where loads answer at once and ads are
 * dialogs. Results are read from two logs: the bridge's own lines under AdConstants.TAG, counted
 * by exact text, and the messages sent to Unity. Setup resets the static SDK state and the ads the
 * bridge holds, so each test starts uninitialized with nothing held.
 */
package com.dramerio.unity.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.dramerio.unity.IHGActivity;
import com.dramerio.unity.Taps;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ADSDKBridgeTest {
    /**
     * Both mediaId and mediaName are non-empty, which the stub init needs in order to succeed.
     */
    static final String INIT = "{\"mediaId\":\"2882303761520000000\",\"mediaName\":\"Game\"}";

    /** The SDK state and the held ads are static and outlive a test: each test starts with none. */
    @Before
    public void openGameScreenWithNothingHeld() throws Exception {
        Robolectric.buildActivity(IHGActivity.class).setup();
        // With appContext null, the stub's loadError answers -300, "ad SDK is not initialized",
        // until an init succeeds.
        MiMoNewSdk.appContext = null;
        for (String field : new String[]{"rewardAd", "interstitialAd"}) {
            // Renaming either field makes getDeclaredField throw NoSuchFieldException, so every
            // test fails in setup.
            var held = ADSDKBridge.class.getDeclaredField(field);
            held.setAccessible(true);
            held.set(null, null);
        }
    }

    private static long logged(String line) {
        // Counts exact matches, so a test can tell one load from two.
        return ShadowLog.getLogsForTag(AdConstants.TAG).stream().filter(item -> item.msg.equals(line)).count();
    }

    @Test
    public void badInitLeavesTheSdkUninitializedSoALoadFails() {
        ADSDKBridge.init("not json");
        ADSDKBridge.init("{\"mediaId\":\"2882303761520000000\"}");
        // Neither bad init sends anything to Unity. The later show asks to load, and the load
        // fails with the stub's not-initialized message.
        ADSDKBridge.showRewardAd("{\"posId\":\"reward-1\",\"tag\":\"t\"}");
        assertEquals(List.of("AdSDKBridge.OnRewardAdLoading(null)",
                "AdSDKBridge.OnRewardAdLoadFailure(ad SDK is not initialized)"), Taps.unityMessages());
    }

    @Test
    public void preloadHoldsOneRewardAd() {
        ADSDKBridge.init(INIT);
        ADSDKBridge.preloadRewardAd("{\"posId\":\"reward-1\"}");
        ADSDKBridge.preloadRewardAd("{\"posId\":\"reward-1\"}");
        // Two preloads, one load: the second call finds the held ad.
        assertEquals(1, logged("Preload rewarded ad success."));
        assertEquals(1, logged("There is preload reward ad."));
    }

    @Test
    public void heldRewardAdShowsAtOnceAndItsCloseTellsWhetherItWasWatched() {
        ADSDKBridge.init(INIT);
        ADSDKBridge.preloadRewardAd("{\"posId\":\"reward-1\"}");
        ADSDKBridge.showRewardAd("{\"posId\":\"reward-1\",\"tag\":\"coins\"}");
        Taps.tap(DialogInterface.BUTTON_POSITIVE);
        // Showing the held ad starts the next preload, giving a second success before the next
        // show.
        assertEquals("the next ad preloads once one shows", 2, logged("Preload rewarded ad success."));
        ADSDKBridge.showRewardAd("{\"posId\":\"reward-1\",\"tag\":\"revive\"}");
        Taps.tap(DialogInterface.BUTTON_NEGATIVE);
        // Both shows use a held ad, including the one preloaded after the first show.
        assertEquals(2, logged("Show preloaded reward ad."));
        // The tag from each show call comes back on its close; Watch to end gives isEnded true and
        // Skip gives false.
        assertEquals(List.of("AdSDKBridge.OnRewardAdClose({\"isEnded\":true,\"tag\":\"coins\"})",
                "AdSDKBridge.OnRewardAdClose({\"isEnded\":false,\"tag\":\"revive\"})"), Taps.unityMessages());
    }

    @Test
    public void rewardAdWithNoneHeldLoadsThenShows() {
        ADSDKBridge.init(INIT);
        ADSDKBridge.showRewardAd("{\"posId\":\"reward-1\",\"tag\":\"coins\"}");
        // With nothing held, one show call sends loading and then success, and the ad dialog is
        // already up.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(List.of("AdSDKBridge.OnRewardAdLoading(null)", "AdSDKBridge.OnRewardAdLoadSuccess(null)"),
                Taps.unityMessages());
    }

    @Test
    public void heldInterstitialShowsAndTheNextOneLoads() {
        ADSDKBridge.init(INIT);
        ADSDKBridge.preloadInterstitialAd("{\"posId\":\"interstitial-1\"}");
        ADSDKBridge.preloadInterstitialAd("{\"posId\":\"interstitial-1\"}");
        assertEquals(1, logged("There is preload interstitial ad."));
        ADSDKBridge.showInterstitialAd("{\"posId\":\"interstitial-1\"}");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The next interstitial preload happens at show time, before the ad is closed.
        assertEquals(2, logged("Preload interstitial ad success"));
        Taps.tap(DialogInterface.BUTTON_POSITIVE);
        ADSDKBridge.showInterstitialAd("{\"posId\":\"interstitial-1\"}");
        // The second show uses the interstitial preloaded during the first one.
        assertEquals(2, logged("Show preloaded interstitial ad."));
    }
}
