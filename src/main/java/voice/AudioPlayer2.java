/*
 * Plays 16 kHz mono 16-bit PCM chunks from a shared queue through a streaming AudioTrack, all on
 * one dedicated looper thread. While playing is true, each play message takes one chunk, writes it
 * fully into the track and posts the next play message, so chunks play in queue order. When the
 * queue is found empty, a check message is posted one second later, and if the queue is still
 * empty playing is cleared. Whenever playback is off, scheduleIdleStop re-arms a delayed message
 * on the chat manager reached through sink. stopPlayback releases and nulls the track and drops
 * queued data, so createTrack must run again before more audio can be written.
 */
package voice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentLinkedQueue;

import voice.chat.PhoneVoiceChatManager;
import voice.chat.RecordListenerAdapter;

public final class AudioPlayer2 {
    /**
     * Replaced by createTrack and nulled by stopPlayback; the write loop re-reads it on every pass
     * so that a concurrent stop ends the loop.
     */
    public AudioTrack track;
    /**
     * Volatile because stopPlayback and the player thread both clear it while the write loop polls
     * it between writes.
     */
    public volatile boolean playing = false;
    public final ConcurrentLinkedQueue<byte[]> queue = new ConcurrentLinkedQueue<>();
    public final int sampleRate = 16000;
    public final int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
    public final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Assigned on the player thread inside run, so it is null until ready turns true; stopPlayback
     * checks it for null.
     */
    public Handler handler;
    /**
     * Written only after handler is assigned, so a thread that sees true also sees the handler.
     */
    public volatile boolean ready = false;
    public int bufferSize;

    /**
     * Builds the track before starting the thread, so the first play message already finds a track
     * to write to.
     */
    public AudioPlayer2(int ignored) {
        createTrack();
        // start dedicated playback thread
        PlayerThread playerThread = new PlayerThread();
        playerThread.start();
    }

    public final synchronized void createTrack() {
        // Returns a negative error code for an unsupported format, which the check below replaces
        // with 32000 bytes (16000 samples × 2 bytes).
        bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        if (bufferSize <= 0) {
            bufferSize = sampleRate * 2; // fallback: one second of 16-bit mono audio
        }
        // An earlier track is released before it is replaced, so repeated calls keep only one
        // native track alive.
        if (track != null) {
            track.release();
        }
        // MODE_STREAM means the audio is fed piece by piece through write calls rather than loaded
        // all at once.
        track = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                sampleRate,
                channelConfig,
                audioFormat,
                bufferSize,
                AudioTrack.MODE_STREAM
        );
    }

    /**
     * Acts only while playback is off: it cancels any pending message 104 on the manager's handler
     * and posts a new one 10 s later, so repeated calls restart the delay instead of stacking
     * messages. Any non-null sink must be a RecordListenerAdapter, or the cast throws
     * ClassCastException.
     */
    public final void scheduleIdleStop() {
        if (sink != null) {
            boolean isPlaying = playing;
            RecordListenerAdapter adapter = (RecordListenerAdapter) sink;
            if (!isPlaying) {
                PhoneVoiceChatManager manager = adapter.manager;
                manager.handler.removeMessages(104);
                manager.handler.sendEmptyMessageDelayed(104, 10000L);
            }
        }
    }

    /**
     * Clearing playing first makes the write loop exit at its next check. Errors from stop or
     * release are logged and swallowed, and the track is nulled either way. Removing all handler
     * messages drops pending play and check messages. Since playing is now false, scheduleIdleStop
     * always posts the delayed 104 message when sink is set.
     */
    public final synchronized void stopPlayback() {
        playing = false;
        if (track != null) {
            try {
                track.stop();
                track.release();
            } catch (Exception e) {
                Log.d("AudioPlayer", "AudioTrack release error: " + e.getMessage());
            }
            track = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        queue.clear();
        scheduleIdleStop();
    }

    /**
     * A play message writes one chunk; a check message decides whether an empty queue ends
     * playback.
     */
    private static final int MESSAGE_PLAY = 101;
    private static final int MESSAGE_CHECK_QUEUE = 102;

    /**
     * Owns the looper on which every queue read and track write happens, which keeps chunk order
     * without extra locking around the track writes.
     */
    public final class PlayerThread extends Thread {
        @Override
        public void run() {
            Looper.prepare();
            handler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    switch (msg.what) {
                        case MESSAGE_PLAY:
                            // A dropped play message ends the chain, and nothing here posts
                            // another until playback restarts.
                            if (!playing) {
                                return;
                            }
                            // remove any pending queue checks
                            handler.removeMessages(MESSAGE_CHECK_QUEUE);
                            // get next data
                            byte[] data = queue.poll();
                            if (data == null) {
                                // queue empty now -> schedule check after 1 second
                                handler.sendEmptyMessageDelayed(MESSAGE_CHECK_QUEUE, 1000);
                                return;
                            }
                            // write data to AudioTrack
                            AudioTrack playTrack = track;
                            if (playTrack != null) {
                                try {
                                    // Called before every chunk, so a freshly created track is
                                    // started before its first write.
                                    playTrack.play();
                                    int offset = 0;
                                    int remaining = data.length;

                                    // A write can accept fewer bytes than asked, so offset
                                    // advances by the returned count. For example, with a
                                    // 3200-byte chunk, returns of 2048 and then 1152 end the loop
                                    // with remaining 0.
                                    while (remaining > 0 && playing) {
                                        AudioTrack current = track;
                                        if (current == null) break; // track stopped externally
                                        int written = current.write(data, offset, remaining);
                                        if (written < 0) break; // write error, drop rest of chunk
                                        offset += written;
                                        remaining -= written;
                                    }
                                } catch (Exception e) {
                                    Log.d("AudioPlayer", "Audio write error: " + e.getMessage());
                                }
                            }
                            // trigger next PLAY message
                            handler.sendEmptyMessage(MESSAGE_PLAY);
                            break;

                        case MESSAGE_CHECK_QUEUE:
                            // called only when queue has been empty for 1 second
                            if (queue.isEmpty()) {
                                // stop playback
                                playing = false;
                                scheduleIdleStop();
                            }
                            break;
                    }
                }
            };
            // Set only once the handler exists; code that waits for ready can then post messages
            // to it.
            ready = true;
            // if data exist and playback flag was reset by idle stop, restart
            if (!queue.isEmpty() && !playing) {
                playing = true;
                scheduleIdleStop();
                handler.sendEmptyMessage(MESSAGE_PLAY);
            }
            // Blocks here, dispatching handler messages on this thread until the looper is quit.
            Looper.loop();

        }
    }

    /**
     * Read only by scheduleIdleStop, which casts it to RecordListenerAdapter.
     */
    public PlaybackSink sink;

    /**
     * Has no methods; implementations are reached by casting to a concrete adapter type.
     */
    public interface PlaybackSink {
    }

}
