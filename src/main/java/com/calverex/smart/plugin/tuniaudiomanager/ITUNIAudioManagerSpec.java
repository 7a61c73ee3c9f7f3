/*
 * Declares the audio operations offered to the uni-app layer: reading a file's duration, and
 * playing, pausing, resuming, stopping, seeking and destroying players keyed by a context id. Each
 * operation answers through a success or a fail callback instead of a return value. timeUpdate is
 * the one method without callbacks; it carries a progress report outward.
 */
package com.calverex.smart.plugin.tuniaudiomanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileParams;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileResponse;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioContext;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioSeekBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.TimeUpdateResponse;

import java.io.IOException;

public interface ITUNIAudioManagerSpec {

    /**
     * The duration comes back wrapped in an AudioFileResponse, and the declared IOException lets
     * an implementation pass file errors up as well as through fail.
     */
    void getAudioFileDuration(@NonNull AudioFileParams param, ITUNIChannelCallback<ThingPluginResult<AudioFileResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) throws IOException;

    void createInnerAudioContext(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void onTimeUpdate(@NonNull InnerAudioContext params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * play takes an InnerAudioBean rather than a bare context, so the source and playback settings
     * travel with the context id.
     */
    void play(@NonNull InnerAudioBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void pause(@NonNull InnerAudioContext param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void resume(@NonNull InnerAudioContext param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void stop(@NonNull InnerAudioContext param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * seek has its own bean because it carries a position as well as the context id.
     */
    void seek(@NonNull InnerAudioSeekBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void destroy(@NonNull InnerAudioContext param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void timeUpdate(TimeUpdateResponse param);

}
