package com.calverex.smart.rnplugin.trctthirdmusiccontrol.manager;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.facebook.react.bridge.Callback;

/**
 * Tells whether music plays on the phone, and controls the app that plays it with media keys.
 */
public class ThirdMusicControlManager {

    /** Media keys of the actions 1 start, 2 pause, 3 next, 4 previous. */
    private static final int[] ACTION_KEYS = {KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE,
            KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS};

    public void musicActiveProxy(Activity activity, Callback success, Callback error) {
        AudioManager audioManager = audioManager(activity, error);
        if (audioManager != null) {
            success.invoke(audioManager.isMusicActive());
        }
    }

    public void musicActionControlProxy(Activity activity, Callback success, Callback error, int action) {
        AudioManager audioManager = audioManager(activity, error);
        if (audioManager != null) {
            int key = ACTION_KEYS[action - 1];
            audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            success.invoke();
        }
    }

    private static AudioManager audioManager(Activity activity, Callback error) {
        if (activity == null) {
            error.invoke("activity is null");
            return null;
        }
        return (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }
}
