/*
 * Log tag and the Unity GameObject and method names used when login results are sent to Unity.
 */
package com.dramerio.unity;

public class Constants {
    public static final String TAG = "XiaoMiUnity";
    public static final String SDK_GAME_OBJECT = "SDKBridge";
    public static final String ON_LOGIN_SUCCESS = "OnLoginSuccess";
    public static final String ON_LOGIN_FAILURE = "OnLoginFailure";
}
