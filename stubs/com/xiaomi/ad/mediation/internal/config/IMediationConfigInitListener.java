package com.xiaomi.ad.mediation.internal.config;

/**
 * Stand-in for the Xiaomi ad SDK's callback of its initialization.
 */
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int stateCode);
}
