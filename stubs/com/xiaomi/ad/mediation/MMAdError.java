package com.xiaomi.ad.mediation;

/**
 * Stand-in for the Xiaomi ad SDK's error.
 */
public class MMAdError {
    private final int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
