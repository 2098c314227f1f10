/*
 * Static entry points that Unity calls for the game center SDK. init() reports user agreement and
 * then starts login on UnityPlayer.currentActivity. The login result arrives asynchronously and
 * goes to the SDKBridge GameObject as OnLoginSuccess for result code 0, or OnLoginFailure for any
 * other code, with a null payload in both cases. exitGame() starts the SDK exit call and kills the
 * process only when the callback reports code 10001.
 */
package com.dramerio.unity;

import android.os.Process;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class SDKBridge {
    public static void init(String args) {
        Log.i(Constants.TAG, "XiaoMi SDK init");
        // Agreement is reported before miLogin is called in the same method.
        MiCommplatform.getInstance().onUserAgreed(UnityPlayer.currentActivity);
        MiCommplatform.getInstance().miLogin(UnityPlayer.currentActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int resultCode, MiAccountInfo userInfo) {
                Log.i(Constants.TAG, "XiaoMi SDK login: " + resultCode);
                if (resultCode == 0) {
                    // 不记录账号信息（含会话凭据）
                    Log.i(Constants.TAG, "XiaoMi SDK login success");
                    // Unity receives only the method call, with no account data as the parameter.
                    UnityPlayer.UnitySendMessage(Constants.SDK_GAME_OBJECT, Constants.ON_LOGIN_SUCCESS, null);
                } else { // 登录失败
                    UnityPlayer.UnitySendMessage(Constants.SDK_GAME_OBJECT, Constants.ON_LOGIN_FAILURE, null);
                }
            }
        });
    }

    public static void exitGame() {
        Log.i(Constants.TAG, "XiaoMi SDK exit");
        MiCommplatform.getInstance().miAppExit(UnityPlayer.currentActivity, new OnExitListner() {
            @Override
            public void onExit(int resultCode) {
                Log.i(Constants.TAG, "Exit code: " + resultCode);
                // For any other code the result is only logged and the game keeps running.
                if (resultCode == 10001) {
                    // 结束游戏进程
                    Process.killProcess(Process.myPid());
                }
            }
        });
    }
}
