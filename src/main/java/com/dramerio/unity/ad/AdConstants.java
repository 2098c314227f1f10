/*
 * Log tag plus the Unity GameObject name and callback method names that ADSDKBridge passes to
 * UnitySendMessage for reward-ad loading and closing.
 */
package com.dramerio.unity.ad;

public class AdConstants {
    public static final String TAG = "XiaoMiAdUnity";
    public static final String AD_SDK_GAME_OBJECT = "AdSDKBridge";
    public static final String ON_REWARD_AD_LOAD_SUCCESS = "OnRewardAdLoadSuccess";
    public static final String ON_REWARD_AD_LOAD_FAILURE = "OnRewardAdLoadFailure";
    public static final String ON_REWARD_AD_LOADING = "OnRewardAdLoading";
    public static final String ON_REWARD_AD_CLOSE = "OnRewardAdClose";
}
