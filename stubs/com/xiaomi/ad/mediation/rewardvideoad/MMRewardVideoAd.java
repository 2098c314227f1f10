package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.app.AlertDialog;

import com.bytedance.sdk.openadsdk.uy.p;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the Xiaomi ad SDK's reward video: a dialog stands for the video, which holds the
 * audio focus through the video player's {@link p} while it shows.
 */
public class MMRewardVideoAd {
    private final int rewardCount;
    private RewardVideoAdInteractionListener listener;

    MMRewardVideoAd(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never calls onAdClicked or onAdError, which the real SDK raises on a click or a
     * playback failure.
     */
    public void showAd(Activity activity) {
        RewardVideoAdInteractionListener shown = listener;
        p audioFocus = new p();
        new AlertDialog.Builder(activity).setTitle("Reward video").setCancelable(false)
                .setPositiveButton("Watch to end", (d, w) -> {
                    shown.onAdVideoComplete(this);
                    shown.onAdReward(this, new MMAdReward(rewardCount));
                    shown.onAdClosed(this);
                })
                .setNegativeButton("Skip", (d, w) -> {
                    shown.onAdVideoSkipped(this);
                    shown.onAdClosed(this);
                })
                .setOnDismissListener(d -> audioFocus.yp())
                .show();
        audioFocus.p();
        shown.onAdShown(this);
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
