/*
 * Plays audio for a uni-app page, keeping one MediaPlayer per context id in a list of MediaRecord
 * entries that every control call searches by id. play creates and registers a player on first
 * use, or stops and re-prepares an existing one. Once the player is prepared, play starts it along
 * with a per-context Timer that checks progress every 500 ms. Each timer tick hops to the main
 * thread through mainHandler, divides position by duration and sends the result as a timeUpdate
 * event. pause and destroy cancel that timer, resume restarts it, and onContainerDestroy releases
 * every player, timer and pending main-thread message.
 */
package com.calverex.smart.plugin.tuniaudiomanager;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileParams;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileResponse;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioContext;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioSeekBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.MediaRecord;
import com.calverex.smart.plugin.tuniaudiomanager.bean.TimeUpdateResponse;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A Uni-app plugin for basic audio controls
 */
public class TUNIAudioManager extends ThingBaseUniPlugin implements ITUNIAudioManagerSpec {

    /**
     * Timer threads post their progress checks here, so MediaPlayer is queried on the main thread;
     * onContainerDestroy clears it and sets it to null.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Ordered list of live players; every lookup is a linear scan by contextId, and play adds a
     * record only when no record with that id is found.
     */
    private final List<MediaRecord> mMediaRecords = new ArrayList<>();
    /**
     * Holds at most one timer per context id; the presence of an entry is what stops
     * turnOnMonitoringProgress from starting a second timer.
     */
    private Map<String, Timer> mProgressTimerMap = new HashMap<>();


    public TUNIAudioManager(TUNIContext context) {
        super(context);
    }

    private AudioFileParams params;

    /**
     * Cancels and forgets the context's timer so that a later resume or play can start a fresh
     * one; ids without a timer are ignored.
     */
    private void turnOffMonitoringProgress(String contextId) {
        if (mProgressTimerMap.containsKey(contextId)
                && (mProgressTimerMap.get(contextId) != null)) {
            mProgressTimerMap.get(contextId).cancel();
            mProgressTimerMap.remove(contextId);
        }
    }

    /**
     * Starts polling a player's progress for a context unless a timer for that id already exists,
     * in which case the task built below is simply discarded.
     */
    private void turnOnMonitoringProgress(String contextId, MediaPlayer player) {

        final TimerTask task = new TimerTask() {

            @Override
            public void run() {

                if (player != null) {
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {

                            boolean playing;
                            try {
                                // isPlaying throws IllegalStateException once a player is released
                                // or in an error state, so that tick is skipped instead of
                                // crashing.
                                playing = player.isPlaying();
                            } catch (IllegalStateException e) {
                                return;
                            }
                            // Requiring a duration above zero avoids dividing by zero or by the -1
                            // that MediaPlayer returns when the duration is unknown.
                            if (playing && (player.getDuration() > 0)) {
                                // Progress is a fraction, not seconds: at 30000 ms into a 120000
                                // ms file it is 30000 / 120000 = 0.25.
                                Float currentProgress = Float.valueOf(player.getCurrentPosition()) / player.getDuration();

                                // Values outside 0..1 are dropped, so the page only receives
                                // fractions in that range.
                                if (currentProgress >= 0 && currentProgress <= 1) {
                                    TimeUpdateResponse timeUpdateResponse = new TimeUpdateResponse();
                                    timeUpdateResponse.contextId = contextId;
                                    timeUpdateResponse.time = currentProgress;
                                    timeUpdate(timeUpdateResponse);
                                }
                            }
                        }
                    });
                }
            }
        };

        if (!mProgressTimerMap.containsKey(contextId)) {
            Timer timer = new Timer();
            mProgressTimerMap.put(contextId, timer);
            // The first tick runs at once (delay 0) and then every 500 ms, giving about two
            // updates per second while playing.
            timer.schedule(task, 0, 500);
        }
    }

    /**
     * Players are only created in play, so there is nothing to allocate here and the call just
     * acknowledges.
     */
    @Override
    public void createInnerAudioContext(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //do nothing
        TUNIResultUtil.success(success);
    }

    /**
     * Releases the context's player, turns off its progress timer and drops its record from the
     * list.
     */
    @Override
    public void destroy(InnerAudioContext params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        MediaRecord destroyRecord = null;

        for (MediaRecord record : mMediaRecords) {

            if (record.contextId.equals(params.contextId)) {
                record.mediaPlayer.release();
                record.mediaPlayer = null;
                turnOffMonitoringProgress(record.contextId);

                destroyRecord = record;

                // Success fires once per matching record. If no record matches, INCORRECT_PARAM
                // is reported.
                TUNIResultUtil.success(success);
            }
        }

        // Removal waits until after the loop because removing inside the for-each would throw
        // ConcurrentModificationException; if several records share the id, all are released but
        // only the last one found is removed.
        if (destroyRecord != null) {
            mMediaRecords.remove(destroyRecord);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, params.contextId + "is incorrect");
        }
    }

    /**
     * Reads the duration from the file's metadata without playing it; the value is in milliseconds
     * as MediaMetadataRetriever reports it, and a missing value becomes 0.
     */
    @Override
    public void getAudioFileDuration(@NonNull AudioFileParams param, ITUNIChannelCallback<ThingPluginResult<AudioFileResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) throws IOException {

        if (param == null || param.path == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String duration;
        try {
            // setDataSource throws IllegalArgumentException for a path it cannot open, and the
            // RuntimeException catch reports that as INCORRECT_PARAM.
            mediaMetadataRetriever.setDataSource(param.path);
            duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        } finally {
            // Runs on both the normal path and the early return, so the retriever is released
            // either way.
            mediaMetadataRetriever.release();
        }

        AudioFileResponse audioFileResponse = new AudioFileResponse();
        if (TextUtils.isEmpty(duration)) {
            audioFileResponse.duration = 0;
        } else {
            // For example, the metadata string "215000" becomes a duration of 215000 ms.
            audioFileResponse.duration = Integer.valueOf(duration);
        }
        TUNIResultUtil.success(success, audioFileResponse);
    }

    /**
     * Tears down all state when the hosting container goes away: players first, then timers, then
     * queued main-thread work.
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();

        for (MediaRecord record : mMediaRecords) {
            record.mediaPlayer.release();
            record.mediaPlayer = null;
        }

        mMediaRecords.clear();

        // progress timers would otherwise keep posting to the released handler
        for (Timer timer : mProgressTimerMap.values()) {
            if (timer != null) {
                timer.cancel();
            }
        }
        mProgressTimerMap.clear();

        if (mainHandler != null) {
            // Passing null removes every pending runnable, including progress checks that timer
            // ticks have already posted.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    /**
     * Only acknowledges the request; progress events flow through timeUpdate whenever a timer is
     * running, whether or not this was called.
     */
    @Override
    public void onTimeUpdate(@NonNull InnerAudioContext params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        TUNIResultUtil.success(success);
    }

    /**
     * Pauses the first matching player and turns off its timer, so no progress events are sent
     * while it is paused.
     */
    @Override
    public void pause(@NonNull InnerAudioContext params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        try {
            for (MediaRecord record : mMediaRecords) {
                if (record.contextId.equals(params.contextId)) {
                    record.mediaPlayer.pause();
                    turnOffMonitoringProgress(record.contextId);

                    TUNIResultUtil.success(success);
                    return;
                }
            }
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, params.contextId + "is incorrect");
        } catch (Exception e) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, params.contextId + "is incorrect");
        }
    }

    /**
     * Starts playback for a context, reusing its player if one exists and otherwise creating one
     * from param.src.
     */
    @Override
    public void play(InnerAudioBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        try {
            boolean hasRecord = false;
            for (MediaRecord record : mMediaRecords) {
                if (record.contextId.equals(param.contextId)) {
                    hasRecord = true;
                    // A stopped player has to be prepared again before it can start, so an
                    // existing player restarts from the beginning with the new bean's loop, volume
                    // and speed; param.src is not applied on this path.
                    record.mediaPlayer.stop();
                    startPlayer(record.mediaPlayer, param);
                }
            }
            if (!hasRecord) {
                MediaPlayer mediaPlayer = new MediaPlayer();
                if (getContext() != null) {
                    try {
                        // If setDataSource fails, the new player is released before the exception
                        // reaches the outer catch, so only players that got a source are kept.
                        mediaPlayer.setDataSource(getContext(), Uri.parse(param.src));
                    } catch (Exception e) {
                        mediaPlayer.release();
                        throw e;
                    }
                    // The record is added before preparation finishes, so pause, seek and stop can
                    // find it while prepareAsync is still running.
                    mMediaRecords.add(new MediaRecord(param.contextId, mediaPlayer));

                    //start
                    startPlayer(mediaPlayer, param);

                } else {
                    mediaPlayer.release();
                    TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
                    return;
                }
            }

            // Success means playback was requested, not that it began: start happens later in
            // onPrepared.
            TUNIResultUtil.success(success);
        } catch (Exception e) {
            // Any failure, such as a bad source or a player in the wrong state for stop, is
            // reported as BASEKIT_AUDIO_PLAY_ERROR.
            e.printStackTrace();
            TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_AUDIO_PLAY_ERROR);
        }
    }

    @Override
    public void resume(@NonNull InnerAudioContext params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        try {
            for (MediaRecord record : mMediaRecords) {
                // Only a player that is not already playing matches, so resuming a context that is
                // playing falls through to the INCORRECT_PARAM error.
                if (record.contextId.equals(params.contextId) && !record.mediaPlayer.isPlaying()) {
                    record.mediaPlayer.start();
                    // Restarts the progress polling that pause turned off; if a timer for this id
                    // still exists, it is kept.
                    turnOnMonitoringProgress(record.contextId, record.mediaPlayer);

                    TUNIResultUtil.success(success);
                    return;
                }
            }
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, params.contextId + "is incorrect");
        } catch (Exception e) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, params.contextId + "is incorrect");
        }
    }

    @Override
    public void seek(InnerAudioSeekBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        try {
            for (MediaRecord record : mMediaRecords) {
                if (record.contextId.equals(param.contextId)) {

                    // The position arrives in seconds and seekTo takes milliseconds: 12.5 becomes
                    // (int)(12.5 * 1000) = 12500, with any fraction of a millisecond cut off.
                    record.mediaPlayer.seekTo((int) (param.position.floatValue() * 1000.0F));

                    TUNIResultUtil.success(success);
                    return;
                }
            }
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, param.contextId + "is incorrect");
        } catch (Exception e) {
            TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_AUDIO_SEEK_ERROR);
        }
    }

    /**
     * Prepares the player asynchronously and applies the bean's loop, volume and speed only once
     * it is ready, then starts playback and progress polling.
     */
    public void startPlayer(MediaPlayer player, InnerAudioBean bean) {

        player.prepareAsync();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(bean.loop);
                // Both channels get the same volume, on MediaPlayer's 0.0 to 1.0 scale.
                mediaPlayer.setVolume(bean.volume.floatValue(), bean.volume.floatValue());

                PlaybackParams playbackParams = new PlaybackParams();
                playbackParams.setSpeed(bean.playbackRate);
                // Speed is a multiplier, so 1.5 plays half again as fast; the other PlaybackParams
                // fields keep their defaults.
                mediaPlayer.setPlaybackParams(playbackParams);

                mediaPlayer.start();
                // bean.contextId keys the timer, so it has to match the id that play registered
                // the player under.
                turnOnMonitoringProgress(bean.contextId, mediaPlayer);
            }
        });
    }

    /**
     * Stops the first matching player but leaves its progress timer running; later ticks see
     * isPlaying as false and send nothing.
     */
    @Override
    public void stop(InnerAudioContext param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        try {
            for (MediaRecord record : mMediaRecords) {
                if (record.contextId.equals(param.contextId)) {
                    // After stop, the player has to be prepared again, which play does through
                    // startPlayer; resume would hit an IllegalStateException from start and report
                    // INCORRECT_PARAM.
                    record.mediaPlayer.stop();
                    TUNIResultUtil.success(success);
                    return;
                }
            }
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, param.contextId + "is incorrect");
        } catch (Exception e) {
            TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_AUDIO_STOP_ERROR);
        }
    }

    /**
     * Pushes one progress report to the page as a TUNIAudioManager.timeUpdate event tagged with
     * the context id, so listeners can tell players apart; nothing is sent once the uni context is
     * gone.
     */
    @Override
    public void timeUpdate(TimeUpdateResponse response) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIAudioManager.timeUpdate", response.contextId, response);
        }
    }

}
