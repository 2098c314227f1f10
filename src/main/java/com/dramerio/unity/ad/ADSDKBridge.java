/*
 * Static bridge that Unity calls with JSON strings to run mediation ads. init() starts the ad SDK,
 * the preload methods fetch a reward video or full-screen interstitial in the background, and the
 * show methods display one. Loaded ads are cached in two static fields that all methods and SDK
 * callbacks share. Each load method clears its field first and its success callback fills it, so a
 * null field means no ad is ready yet. Showing a reward ad starts loading the next one from
 * onAdShown, and every interstitial show call also starts a new load. Results reach Unity through
 * UnitySendMessage to the AdSDKBridge GameObject.
 */
package com.dramerio.unity.ad;

import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.json.JSONObject;

public class ADSDKBridge {
    /**
     * Null while a load is running, after a failed load, or before any load. Otherwise it holds
     * the ad the next show call will use.
     */
    private static MMRewardVideoAd rewardAd;
    /**
     * Same rule as rewardAd, for the interstitial. It is filled only by the _loadInterstitialAd
     * callback.
     */
    private static MMFullScreenInterstitialAd interstitialAd;

    /**
     * Expects JSON with "mediaId" and "mediaName". A missing key throws a JSONException, which is
     * caught and logged, so the SDK is then not initialised at all.
     */
    public static void init(String adConfigJson) {
        Log.i(AdConstants.TAG, "XiaoMi ad init: " + adConfigJson);

        try {
            JSONObject adConfig = new JSONObject(adConfigJson);
            String mMediaId = adConfig.getString("mediaId");
            String mMediaName = adConfig.getString("mediaName");

            MIMOAdSdkConfig mConfig = new MIMOAdSdkConfig.Builder()
                    .setDebug(true).build();
            // The init result is only logged. Nothing is sent to Unity, so the game cannot tell
            // whether setup succeeded.
            MiMoNewSdk.init(UnityPlayer.currentActivity,
                    mMediaId,
                    mMediaName,
                    mConfig,
                    new IMediationConfigInitListener() {
                        @Override
                        public void onSuccess() {
                            Log.i(AdConstants.TAG, "XiaoMi Ad SDK init success");
                        }

                        @Override
                        public void onFailed(int stateCode) {
                            Log.i(AdConstants.TAG, "XiaoMi Ad SDK init failed: " + stateCode);
                        }
                    });
        } catch (Exception e) {
            Log.e(AdConstants.TAG, e.toString());
        }
    }

    public static void preloadRewardAd(String rewardAdConfigJson) {
        Log.i(AdConstants.TAG, "Preload rewarded ad: " + rewardAdConfigJson);
        // Skips loading only when an ad is already cached. While a load is still running the field
        // is null, so a second call in that window starts another load.
        if (rewardAd != null) {
            Log.i(AdConstants.TAG, "There is preload reward ad.");
            return;
        }

        try {
            JSONObject adConfig = new JSONObject(rewardAdConfigJson);
            // The "posId" key is required. Without it the catch below logs the error and no load
            // starts.
            String posId = adConfig.getString("posId");

            _loadRewardAd(posId);
        } catch (Exception e) {
            Log.i(AdConstants.TAG, "Preload rewarded ad failed: " + e);
        }
    }

    public static void preloadInterstitialAd(String interstitialAdConfigJson) {
        Log.i(AdConstants.TAG, "Preload interstitial ad: " + interstitialAdConfigJson);
        if (interstitialAd != null) {
            Log.i(AdConstants.TAG, "There is preload interstitial ad.");
            return;
        }

        try {
            JSONObject adConfig = new JSONObject(interstitialAdConfigJson);
            String posId = adConfig.getString("posId");

            _loadInterstitialAd(posId);
        } catch (Exception e) {
            Log.i(AdConstants.TAG, "Preload interstitial ad failed: " + e);
        }
    }

    public static void showRewardAd(String rewardAdConfigJson) {
        // If parsing fails, posId and tag stay null and the method still goes on to show or load
        // with those null values.
        String posId = null;
        String tag = null;
        try {
            JSONObject adConfig = new JSONObject(rewardAdConfigJson);
            posId = adConfig.getString("posId");
            tag = adConfig.getString("tag");
        } catch (Exception e) {
            Log.e(AdConstants.TAG, e.toString());
        }

        // A cached ad is shown directly and none of the loading messages are sent to Unity.
        if (rewardAd != null) {
            Log.i(AdConstants.TAG, "Show preloaded reward ad.");

            _showRewardAd(posId, tag);
        } else {
            Log.i(AdConstants.TAG, "No preloaded reward ad.");
            // On this path Unity first gets OnRewardAdLoading, then either OnRewardAdLoadSuccess
            // followed by the show, or OnRewardAdLoadFailure with the error message.
            UnityPlayer.UnitySendMessage(AdConstants.AD_SDK_GAME_OBJECT, AdConstants.ON_REWARD_AD_LOADING, null);
            try {
                //广告请求配置
                MMAdConfig _mAdConfig = new MMAdConfig();
                // Same settings as _loadRewardAd: a 1080x1920 portrait image and view, deeplinks
                // allowed, and rewardCount 5.
                _mAdConfig.supportDeeplink = true;
                _mAdConfig.imageHeight = 1920;
                _mAdConfig.imageWidth = 1080;
                _mAdConfig.viewWidth = 1080;
                _mAdConfig.viewHeight = 1920;
                _mAdConfig.rewardCount = 5;

                _mAdConfig.setRewardVideoActivity(UnityPlayer.currentActivity);

                MMAdRewardVideo _mAdRewardVideo = new MMAdRewardVideo(UnityPlayer.currentActivity, posId);
                _mAdRewardVideo.onCreate();
                // posId and tag are assigned inside the try block, so they are not effectively
                // final. The anonymous listener needs these final copies to capture them.
                String finalPosId = posId;
                String finalTag = tag;
                _mAdRewardVideo.load(_mAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {

                    @Override
                    public void onRewardVideoAdLoaded(MMRewardVideoAd mMRewardVideoAd) {
                        Log.i(AdConstants.TAG, "Load rewarded ad success.");
                        UnityPlayer.UnitySendMessage(AdConstants.AD_SDK_GAME_OBJECT, AdConstants.ON_REWARD_AD_LOAD_SUCCESS, null);
                        // The ad is stored before _showRewardAd runs, because that method reads
                        // the static field rather than taking the ad as a parameter.
                        rewardAd = mMRewardVideoAd;

                        _showRewardAd(finalPosId, finalTag);
                    }

                    @Override
                    public void onRewardVideoAdLoadError(MMAdError mMAdError) {
                        Log.i(AdConstants.TAG, "Load rewarded ad failed: " + mMAdError);
                        UnityPlayer.UnitySendMessage(AdConstants.AD_SDK_GAME_OBJECT, AdConstants.ON_REWARD_AD_LOAD_FAILURE, mMAdError.errorMessage);
                    }
                });
            } catch (Exception e) {
                UnityPlayer.UnitySendMessage(AdConstants.AD_SDK_GAME_OBJECT, AdConstants.ON_REWARD_AD_LOAD_FAILURE, e.getMessage());
            }
        }
    }

    public static void showInterstitialAd(String interstitialAdConfigJson) {
        if (interstitialAd != null) {
            Log.i(AdConstants.TAG, "Show preloaded interstitial ad.");
            // A local copy is needed because _loadInterstitialAd below sets the field to null
            // before the posted runnable runs. Reading the field inside run() would find null.
            MMFullScreenInterstitialAd _mInterstitialAd = interstitialAd;
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _mInterstitialAd.showAd(UnityPlayer.currentActivity);
                }
            });
        } else {
            Log.i(AdConstants.TAG, "No preloaded interstitial ad.");
        }

        // A new load runs after every call, whether or not an ad was shown. If nothing was cached,
        // this call shows nothing, and Unity must call again once the load has finished.
        try {
            JSONObject adConfig = new JSONObject(interstitialAdConfigJson);
            String posId = adConfig.getString("posId");

            _loadInterstitialAd(posId);
        } catch (Exception e) {
            Log.i(AdConstants.TAG, "Load interstitial ad failed: " + e);
        }
    }

    private static void _loadRewardAd(String posId) {
        // Clearing first makes the preload guard and showRewardAd treat the ad as unavailable
        // until this load succeeds.
        rewardAd = null;

        //广告请求配置
        MMAdConfig _mAdConfig = new MMAdConfig();
        _mAdConfig.supportDeeplink = true;
        _mAdConfig.imageHeight = 1920;
        _mAdConfig.imageWidth = 1080;
        _mAdConfig.viewWidth = 1080;
        _mAdConfig.viewHeight = 1920;
        _mAdConfig.rewardCount = 5;

        _mAdConfig.setRewardVideoActivity(UnityPlayer.currentActivity);

        MMAdRewardVideo _mAdRewardVideo = new MMAdRewardVideo(UnityPlayer.currentActivity, posId);
        _mAdRewardVideo.onCreate();
        _mAdRewardVideo.load(_mAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mMRewardVideoAd) {
                Log.i(AdConstants.TAG, "Preload rewarded ad success.");
                rewardAd = mMRewardVideoAd;
            }

            // Load errors are ignored here. rewardAd stays null, so the next showRewardAd falls
            // back to loading on demand.
            @Override
            public void onRewardVideoAdLoadError(MMAdError mMAdError) {

            }
        });
    }

    private static void _showRewardAd(String posId, String tag) {
        // The runnable reads rewardAd when it runs on the UI thread, not when it is posted.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                    // Each show gets a new listener, so this flag starts false for every ad. It
                    // becomes true only if onAdReward fires before the ad closes.
                    private boolean isEnded = false;

                    @Override
                    public void onAdShown(MMRewardVideoAd mAd) {
                        Log.i(AdConstants.TAG, "Reward ad opened");
                        // Starting the next load here sets rewardAd to null straight away. A
                        // showRewardAd call made while that load runs then takes the on-demand
                        // path.
                        _loadRewardAd(posId);
                    }

                    @Override
                    public void onAdClicked(MMRewardVideoAd mAd) {
                        Log.i(AdConstants.TAG, "激励广告点击");
                    }

                    @Override
                    public void onAdError(MMRewardVideoAd mMRewardVideoAd, MMAdError mMAdError) {
                        Log.i(AdConstants.TAG, "激励广告错误: " + mMAdError.toString());
                    }

                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd mMRewardVideoAd) {
                        Log.i(AdConstants.TAG, "激励广告完成");
                    }

                    @Override
                    public void onAdClosed(MMRewardVideoAd mAd) {
                        Log.i(AdConstants.TAG, "Reward ad closed");
                        try {
                            // Sends a JSON object to Unity, for example
                            // {"isEnded":true,"tag":"revive"} when the reward was granted.
                            // Android's JSONObject.put drops the key for a null value, so a null
                            // tag leaves "tag" out.
                            var json = new JSONObject();
                            json.put("isEnded", isEnded);
                            json.put("tag", tag);
                            UnityPlayer.UnitySendMessage(AdConstants.AD_SDK_GAME_OBJECT,
                                    AdConstants.ON_REWARD_AD_CLOSE, json.toString());
                        } catch (Exception e) {
                            Log.e(AdConstants.TAG, "Rewarded Ad close error: " + e);
                        }
                    }

                    @Override
                    public void onAdReward(MMRewardVideoAd mMRewardVideoAd, MMAdReward mMAdReward) {
                        Log.i(AdConstants.TAG, "Reward ad rewarded: " + mMAdReward);
                        // 用户完成观看，获得奖励回调
                        isEnded = true;
                    }

                    @Override
                    public void onAdVideoSkipped(MMRewardVideoAd mMRewardVideoAd) {
                        Log.i(AdConstants.TAG, "激励广告跳过");
                    }
                });
                rewardAd.showAd(UnityPlayer.currentActivity);
            }
        });
    }

    private static void _loadInterstitialAd(String posId) {
        interstitialAd = null;

        //广告请求配置
        MMAdConfig _mAdConfig = new MMAdConfig();
        _mAdConfig.supportDeeplink = true;
        _mAdConfig.imageWidth = 1080;
        _mAdConfig.imageHeight = 1920;
        _mAdConfig.viewWidth = 1080;
        _mAdConfig.viewHeight = 1920;
        // The interstitial is requested in portrait to match the 1080x1920 size set above.
        _mAdConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;

        _mAdConfig.setInsertActivity(UnityPlayer.currentActivity);

        //创建广告加载器及加载监听
        MMAdFullScreenInterstitial _mAdFullScreenInterstitial = new MMAdFullScreenInterstitial(UnityPlayer.currentActivity, posId);
        _mAdFullScreenInterstitial.onCreate();
        _mAdFullScreenInterstitial.load(_mAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
                Log.i(AdConstants.TAG, "Preload interstitial ad success");
                interstitialAd = mMFullScreenInterstitialAd;
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mMAdError) {
                // Only logged. interstitialAd stays null until a later load succeeds.
                Log.i(AdConstants.TAG, "Preload interstitial ad failed: " + mMAdError);
            }
        });
    }
}
