/*
 * Unity game activity that calls SDKBridge.exitGame() on the back key and then still passes the
 * key on to Unity's own handling.
 */
package com.dramerio.unity;

import android.view.KeyEvent;

import com.unity3d.player.UnityPlayerGameActivity;

public class IHGActivity extends UnityPlayerGameActivity {
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent){
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // 修改返回键行为
            SDKBridge.exitGame();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
