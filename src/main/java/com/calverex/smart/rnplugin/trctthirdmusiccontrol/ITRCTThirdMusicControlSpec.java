package com.calverex.smart.rnplugin.trctthirdmusiccontrol;

import com.facebook.react.bridge.Callback;

/**
 * What JS calls on the native module "TYRCTThirdMusicControl".
 */
public interface ITRCTThirdMusicControlSpec {
    void isMusicActive(Callback success, Callback error);

    void startPlayMusic(Callback success, Callback error);

    void pausePlayMusic(Callback success, Callback error);

    void skipToNextMusic(Callback success, Callback error);

    void skipToPreviousMusic(Callback success, Callback error);
}
