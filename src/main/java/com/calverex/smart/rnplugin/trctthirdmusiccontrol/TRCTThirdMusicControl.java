/*
 * A React Native module that passes music playback requests from JS to a ThirdMusicControlManager
 * along with the current activity and the JS callbacks. Each playback method passes a fixed action
 * code from 1 to 4.
 */
package com.calverex.smart.rnplugin.trctthirdmusiccontrol;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.calverex.smart.rnplugin.trctthirdmusiccontrol.manager.ThirdMusicControlManager;

public class TRCTThirdMusicControl extends ReactContextBaseJavaModule implements ITRCTThirdMusicControlSpec {

    /**
     * One manager instance serves every call for the lifetime of this module.
     */
    private final ThirdMusicControlManager proxy = new ThirdMusicControlManager();

    public TRCTThirdMusicControl(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTThirdMusicControl";
    }

    @ReactMethod
    @Override
    public void isMusicActive(Callback success, Callback error) {
        // getCurrentActivity() may return null when no activity is in front, and the manager
        // receives that value as it is.
        proxy.musicActiveProxy(getCurrentActivity(), success, error);
    }

    @ReactMethod
    @Override
    public void startPlayMusic(Callback success, Callback error) {
        // Action codes used by this module: start is 1, pause is 2, next is 3 and previous is 4.
        proxy.musicActionControlProxy(getCurrentActivity(), success, error, 1);
    }

    @ReactMethod
    @Override
    public void pausePlayMusic(Callback success, Callback error) {
        proxy.musicActionControlProxy(getCurrentActivity(), success, error, 2);
    }

    @ReactMethod
    @Override
    public void skipToNextMusic(Callback success, Callback error) {
        proxy.musicActionControlProxy(getCurrentActivity(), success, error, 3);
    }

    @ReactMethod
    @Override
    public void skipToPreviousMusic(Callback success, Callback error) {
        proxy.musicActionControlProxy(getCurrentActivity(), success, error, 4);
    }
}
