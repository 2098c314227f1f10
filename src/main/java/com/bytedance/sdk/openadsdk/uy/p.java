/*
 * Wraps Android audio focus for one caller. The constructor reads an on/off flag once and, when it
 * is on, creates a focus-change listener and gets the system AudioManager. p() then asks for
 * transient focus and yp() gives it back. On API 26 and up, p() stores an AudioFocusRequest in a
 * field, and yp() hands that same object to abandonAudioFocusRequest, so yp() releases the request
 * made by the latest p(). Older versions use the listener-based calls instead. When the flag is
 * off, p() returns -1 and yp() does nothing.
 */
package com.bytedance.sdk.openadsdk.uy;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.bytedance.sdk.component.utils.nb;
import com.bytedance.sdk.openadsdk.core.u_2;

/**
 * Description:音频焦点
 */
public class p {
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    private AudioAttributes attributes;

    /**
     * Set only in the constructor. When it is false, the listener and manager fields stay null and
     * neither method touches them.
     */
    private boolean enabled = false;


    public p() {
        enabled = u_2.yp().x();

        if (enabled) {
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // The listener only reports the change code. It never pauses or resumes
                    // playback itself.
                    nb.p("xaudf:" + focusChange);
                }
            };
            audioManager = (AudioManager) u_2.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * Requests transient audio focus; returns -1 when disabled or no audio manager is available.
     */
    public int p() {
        if (!enabled)
            return -1;

        // Stays -1 when the AudioManager lookup gave null, so callers get the same value as for
        // the disabled case.
        int result = -1;

        // Built on every call but read only on the API 26+ branch below.
        attributes = new AudioAttributes
                .Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Transient gain with delayed gain accepted means requestAudioFocus can also return
            // AUDIOFOCUS_REQUEST_DELAYED, not just granted or failed.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .setAudioAttributes(attributes)
                    .build();
            if (audioManager != null)
                result = audioManager.requestAudioFocus(focusRequest);
        } else {
            if (audioManager != null)
                result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }


        return result;
    }

    /**
     * Abandons the audio focus obtained by {@link #p()}.
     */
    public void yp() {
        if (!enabled)
            return;

        // Must branch on the same SDK check as p(), so the abandon call matches the way focus was
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioManager != null)
                audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            if (audioManager != null)
                audioManager.abandonAudioFocus(focusListener);
        }
    }
}
