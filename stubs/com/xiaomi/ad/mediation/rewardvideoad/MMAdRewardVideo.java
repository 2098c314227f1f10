package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

/**
 * Stand-in for the Xiaomi ad SDK's reward video loader: no ad service, a load answers at once.
 */
public class MMAdRewardVideo {
    private final String posId;

    public MMAdRewardVideo(Activity activity, String posId) {
        this.posId = posId;
    }

    public void onCreate() {
    }

    /**
     * Calls the listener before returning and fetches no ad, unlike the real SDK, which loads over
     * the network.
     */
    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        MMAdError error = MiMoNewSdk.loadError(posId);
        if (error != null) {
            listener.onRewardVideoAdLoadError(error);
        } else {
            listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config.rewardCount));
        }
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
