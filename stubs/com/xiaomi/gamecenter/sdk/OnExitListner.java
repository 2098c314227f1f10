package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Xiaomi game SDK's exit callback (the SDK spells it so).
 */
public interface OnExitListner {
    void onExit(int resultCode);
}
