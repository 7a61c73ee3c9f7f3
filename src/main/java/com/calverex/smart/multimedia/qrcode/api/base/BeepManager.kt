/*
 * Plays a confirmation beep and an optional vibration after a scan. Both switches are refreshed by
 * updatePrefs at construction and on each resume. The methods are synchronized, so callers and the
 * player callbacks update the shared player state one at a time.
 */
package com.calverex.smart.multimedia.qrcode.api.base

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Vibrator
import java.io.Closeable

class BeepManager(private val activity: Activity) :
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {

    init {
        updatePrefs()
    }

    private var mediaPlayer: MediaPlayer? = null
    private var playBeep: Boolean = false
    private var vibrate: Boolean = false

    @Synchronized
    fun updatePrefs() {
        playBeep = shouldBeep(activity)
        vibrate = false
        // The volume keys are bound to the music stream only when a beep is wanted and no player
        // exists yet.
        if (playBeep && mediaPlayer == null) {
            // Play on the music stream.
            activity.volumeControlStream = AudioManager.STREAM_MUSIC
        }
    }

    @Synchronized
    fun playBeepSoundAndVibrate() {
        // Sound needs both the flag and an existing player; vibration lasts VIBRATE_DURATION, 200
        // ms.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer!!.start()
        }
        if (vibrate) {
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(VIBRATE_DURATION)
        }
    }

    @Synchronized
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // A dead media server finishes the hosting activity. Any other error releases the player
        // and reruns updatePrefs; returning true marks the error as handled.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            // the media server died, so finish
            activity.finish()
        } else {
            // possibly media player error, so release and recreate
            mp.release()
            mediaPlayer = null
            updatePrefs()
        }
        return true
    }

    override fun onCompletion(mp: MediaPlayer) {
        // When the beep has finished playing, rewind to queue up another one.
        mp.seekTo(0)
    }

    @Synchronized
    override fun close() {
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    companion object {

        private val VIBRATE_DURATION = 200L

        private fun shouldBeep(activity: Context): Boolean {
            return false
        }
    }

}
