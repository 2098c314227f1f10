package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Stand-in for the Xiaomi ad SDK's entry: it remembers the application context once initialized.
 */
public class MiMoNewSdk {
    private static final int INIT_FAILED = -100;
    private static final int NOT_INITIALIZED = -300;
    private static final int NO_POS_ID = -301;

    /** The application context of a successful init; null while the SDK is uninitialized. */
    public static Context appContext;

    public static void init(Context context, String mediaId, String mediaName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (mediaId == null || mediaId.isEmpty() || mediaName == null || mediaName.isEmpty()) {
            listener.onFailed(INIT_FAILED);
            return;
        }
        appContext = context.getApplicationContext();
        listener.onSuccess();
    }

    /** Why an ad of posId cannot load now, or null when it can. */
    public static MMAdError loadError(String posId) {
        if (appContext == null) {
            return new MMAdError(NOT_INITIALIZED, "ad SDK is not initialized");
        }
        if (posId == null || posId.isEmpty()) {
            return new MMAdError(NO_POS_ID, "posId is empty");
        }
        return null;
    }
}
