/*
 * Plays chunks of audio bytes through a streaming AudioTrack on a dedicated looper thread. play()
 * queues each chunk in a concurrent queue and posts MSG_PLAY. The looper's handler then polls one
 * chunk at a time, writes it to the track while holding the shared lock, and reposts itself until
 * the queue is empty; at that point it schedules MSG_PLAY_OVER one second later, which clears
 * isPlaying and tells the listener. stop() clears the queue and pending messages, then releases
 * the track under the lock, so the release waits for any write in progress. The next play()
 * rebuilds the track through init and reuses the looper that is already running.
 */
package com.garnevo.sdk.resp;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 封装audioTrack播放类
 * 传递byte数据可播放
 */
public class AudioPlayer {
    /**
     * These are the message codes for the looper handler: MSG_PLAY writes the next queued chunk,
     * and MSG_PLAY_OVER ends a play session once the queue has stayed empty.
     */
    private final int MSG_PLAY = 101;
    private final int MSG_PLAY_OVER = 102;

    private String TAG = "AudioPlayer";
    private AudioTrack audioTrack;
    private int bufferSize;

    private Context context;
    private AudioLooperThread audioLooperThread;
    /**
     * The looper thread writes this in run(), and the caller's thread reads it in play() and
     * stop(). Being volatile lets start()'s wait loop and those callers see the new Handler.
     */
    private volatile Handler audioHandler;

    private List<byte[]> playList = new ArrayList<>();

    /**
     * This is a session flag, separate from the AudioTrack play state that isPlaying() reports.
     * play() sets it, stop() and MSG_PLAY_OVER clear it, and the write loop checks it so that
     * stop() can cut a chunk short.
     */
    private boolean isPlaying = false;

    /**
     * A concurrent queue is needed because play() adds chunks from the caller's thread while the
     * handler polls them on the looper thread.
     */
    private Queue<byte[]> queueMsg = new ConcurrentLinkedQueue<>();
    /**
     * This lock keeps the write loop and the release in stop() from overlapping.
     */
    private final Object lock = new Object();

    public AudioPlayer(Context context) {
        // The application context is kept here, not the one passed in, and play() reuses it for
        // init after stop() has released the track.
        this.context = context.getApplicationContext();
        init(context);
    }

    /**
     * Builds the AudioTrack for the given format and starts the looper thread, as init does for
     * the Context constructor.
     */
    public AudioPlayer(int sampleRateInHz, int channelConfig, int audioFormat) {
        // The buffer is set to the platform minimum for exactly this sample rate, channel layout
        // and encoding.
        bufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);

        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig,
                audioFormat, bufferSize, AudioTrack.MODE_STREAM);
        audioLooperThread = new AudioLooperThread();
        audioLooperThread.start();
    }

    /**
     * Starts the looper thread on the first call only. play() calls this again after stop() has
     * released the track, and the running looper then serves the new track.
     */
    private void init(Context context) {
        bufferSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.setPositionNotificationPeriod(bufferSize);
        if (audioLooperThread == null) {
            audioLooperThread = new AudioLooperThread();
            audioLooperThread.start();
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * This reads the AudioTrack's own state, not the isPlaying field. So it returns false after
     * stop() releases the track, but it can stay true after MSG_PLAY_OVER has already reported
     * false to the listener.
     */
    public boolean isPlaying() {
        if (audioTrack == null) {
            return false;
        }
        return audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    /**
     * If stop() released the track, this rebuilds it first. The listener hears true only on the
     * change from idle, and it is called on the caller's thread. Each call posts one MSG_PLAY;
     * extra posts only add polls that end on an empty queue.
     */
    public void play(byte[] data) {
        if(audioTrack == null) {
            init(context);
        }
        queueMsg.add(data);
        if (!isPlaying) {
            isPlaying = true;
            if (audioPlayStateChangeListener != null) {
                audioPlayStateChangeListener.onStateChange(true);
            }
        }
        audioHandler.sendEmptyMessage(MSG_PLAY);
    }

    public void setAudioPlayStateChangeListener(AudioPlayStateChangeListener audioPlayStateChangeListener) {
        this.audioPlayStateChangeListener = audioPlayStateChangeListener;
    }

    /**
     * The true value comes from play() on its caller's thread, while false comes from a new thread
     * in stop() or from the looper thread after MSG_PLAY_OVER, so implementations cannot assume
     * any one thread.
     */
    public interface AudioPlayStateChangeListener {
        void onStateChange(boolean isPlaying);
    }

    private AudioPlayStateChangeListener audioPlayStateChangeListener;

    /**
     * The order matters. The flag, queue and messages are cleared first so the write loop exits
     * and no new chunk starts; only then is the track stopped and, under the lock, released.
     */
    public void stop() {
        Log.d(TAG, "stop");
        isPlaying= false;
        queueMsg.clear();

        audioHandler.removeMessages(MSG_PLAY);
        audioHandler.removeMessages(MSG_PLAY_OVER);

        isPlaying = false;
        // The listener runs on a fresh thread and reads isPlaying only when it runs, by which time
        // a later play() may already have set the flag to true.
        new Thread() {
            @Override
            public void run() {
                if(audioPlayStateChangeListener != null) audioPlayStateChangeListener.onStateChange(isPlaying);
            }
        }.start();

        if(audioTrack != null) audioTrack.stop();

        synchronized (lock) {
            if(audioTrack != null) {
                audioTrack.release();
                audioTrack = null;
            }
        }


    }

    /**
     * Owns the Looper the handler runs on. Looper.loop() in run() returns only if the Looper is
     * quit, and no method here quits it.
     */
    public class AudioLooperThread extends Thread {

        private AudioLooperThread() {
        }

        /** Returns once run() has made audioHandler, so play() and stop() can use it at once. */
        @Override
        public synchronized void start() {
            super.start();
            // A loop is used rather than a single wait because wait can wake spuriously. An
            // interrupt is logged and the wait goes on, so start() still returns only once a
            // handler exists.
            while (audioHandler == null) {
                try {
                    // Because start() is synchronized on this thread object, wait() releases that
                    // monitor, which lets run() enter its synchronized block and call notifyAll.
                    wait();
                } catch (InterruptedException e) {
                    Log.e(TAG, "start---Exception---" + e.getMessage());
                }
            }
        }

        @Override
        public void run() {
            super.run();
            // A Handler built without a Looper argument binds to the current thread's Looper, so
            // the Looper must be prepared first.
            Looper.prepare();
            audioHandler = new Handler(){
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case MSG_PLAY:
                            // The lock is held for the whole chunk so that stop() cannot release
                            // the track in the middle of a write.
                            synchronized (lock) {
                                // This cancels a pending end-of-session notice, since new data
                                // arrived within its one-second delay.
                                audioHandler.removeMessages(MSG_PLAY_OVER);
                                Log.i(TAG, "play---111---");

                                byte[] data = queueMsg.poll();
                                if (data == null) {
                                    Log.i(TAG, "play data == null");
                                    // When the queue is empty, the session ends only if no
                                    // MSG_PLAY comes within 1000 ms. The return skips the repost
                                    // below and ends this chain of polls.
                                    audioHandler.sendEmptyMessageDelayed(MSG_PLAY_OVER, 1000);
                                    return;
                                }
                                // A chunk polled while isPlaying is false is dropped and not put
                                // back on the queue.
                                if (audioTrack != null && isPlaying) {
                                    audioTrack.play();
                                    int i = 0;
                                    i = data.length;
                                    // The loop checks isPlaying on each pass. stop() clears it
                                    // before waiting on the lock, so the loop ends and stop() can
                                    // go on to release the track.
                                    while (i > 0 && audioTrack != null && isPlaying) {
                                        try {
                                            int result = audioTrack.write(data, 0, i);
                                            i -= result;
                                        } catch (Exception e) {
                                            Log.e(TAG, "play---Exception---" + e.getMessage());
                                        }
                                    }
                                    Log.i(TAG, "play---end---");
                                }
                                // The handler reposts to take the next chunk, whether or not this
                                // chunk was played.
                                audioHandler.sendEmptyMessage(MSG_PLAY);
                            }
                            break;

                        case MSG_PLAY_OVER:
                            // This runs on the looper thread, so the listener receives false on
                            // this thread.
                            isPlaying = false;
                            Log.i(TAG, "MSG_PLAY_OVER");
                            if(audioPlayStateChangeListener != null) audioPlayStateChangeListener.onStateChange(isPlaying);
                            break;
                    }
                }
            };
            // Wakes start(), which is waiting on this thread object, now that audioHandler is set.
            synchronized (this) {
                notifyAll();
            }
            Looper.loop();
        }
    }

}
