package com.xiaomi.ad.mediation.rewardvideoad;

/**
 * Stand-in for the Xiaomi ad SDK's reward of a video watched to the end.
 */
public class MMAdReward {
    private final int count;

    MMAdReward(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "MMAdReward{count=" + count + "}";
    }
}
