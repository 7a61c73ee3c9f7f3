/*
 * Records 24 kHz mono 16-bit audio on a background thread. While the clone session reached through
 * sink is connected and collecting, each read is sent over its web socket and appended to the
 * session's recordedAudio. init checks the permission, replaces the recorder and starts the
 * thread, and startRecording interrupts any earlier thread first. stopRecording stops and releases
 * the recorder.
 */
package voice;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.doubaosdk.doubaoagentsdk.utils.SobLog;

import okio.ByteString;

import app.asr.VoiceCloneListener;
import app.asr.VoiceCloneSession;
import app.bytes.ByteUtils2;
import logging.LogUtil2;

public final class VoiceCloneRecorder {
    public final String logTag = "AudioCloneRecorderMan";
    public static VoiceCloneRecorder instance;

    public AudioRecord recorder;
    public int bufferSize;
    public Thread recordThread;
    /**
     * Guards stopRecording so that stop and release run only once per start.
     */
    public boolean recording = false;

    public VoiceSink sink;

    public VoiceCloneRecorder() {
        // SCO state receiver; it is built here but never registered
        new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                // Because CONNECTED never equals DISCONNECTED, this returns for every state except
                // DISCONNECTED.
                if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED || state != AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    return;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // this class holds no audio manager to restart SCO with
                throw null;
            }
        };
    }

    public final void init(Context context) {
        // The same minimum size serves as the recorder buffer and as the length of each read.
        bufferSize = AudioRecord.getMinBufferSize(24000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        Log.d(logTag, "bufferSize--" + bufferSize);

        if ((ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)) != PackageManager.PERMISSION_GRANTED) {
            Log.d(logTag, "startRecording--no Permission");
            return;
        }
        // A recorder from an earlier init is released before the new one replaces it.
        if (recorder != null) {
            recorder.release();
        }
        recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 24000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

        startRecording();
    }

    public final void startRecording() {
        // Interrupting only sets a flag; the old loop exits at its next condition check, which can
        // come after a blocking read.
        if (recordThread != null) {
            recordThread.interrupt();
            recordThread = null;
        }
        if (recordThread != null) {
            recordThread.interrupt();
            recordThread = null;
        }
        // Without a recorder, for example when init returned before any recorder existed, no
        // thread starts.
        if (recorder != null) {
            recording = true;
            Log.d(logTag, "startRecording--");
            recordThread = new Thread(this::recordLoop,"AudioRecorderThread");
            recordThread.start();
        }
    }

    /**
     * The loop never checks recording; it ends when read returns a negative error code or the
     * thread is interrupted, because continue re-tests the loop condition.
     */
    private void recordLoop() {
        // A local copy, so a later init that replaces the field does not redirect this thread's
        // reads.
        AudioRecord recorder = this.recorder;
        recorder.startRecording();
        byte[] buffer = new byte[bufferSize];
        int read = 0;
        while (read >= 0 && !Thread.currentThread().isInterrupted()) {
            read = recorder.read(buffer, 0, bufferSize);
            Log.d(logTag, "startRecording--" + read);
            if (read < 0 || Thread.currentThread().isInterrupted()) {
                continue;
            }
            if (sink != null) {
                // A non-null sink must be a VoiceCloneListener, or the cast throws.
                VoiceCloneSession session = ((VoiceCloneListener) sink).session;
                // Both flags are checked for each chunk, so reads made while not connected or not
                // collecting are dropped.
                if (session.connected && session.collecting) {
                    LogUtil2.log("data--ws--", read, "VoiceCloneWs");
                    // ByteString.of copies the read range, so reusing buffer for the next read
                    // cannot change data handed to the socket.
                    ByteString chunk = ByteString.of(buffer, 0, read);
                    session.webSocket.send(chunk);
                    // The same bytes that were sent are appended, so recordedAudio matches what
                    // went over the socket.
                    session.recordedAudio = ByteUtils2.concatAll(new byte[][]{session.recordedAudio, chunk.toByteArray()});
                }
            }
        }
    }

    /**
     * Does nothing unless recording is true and a recorder exists; the field keeps the released
     * recorder, so init is needed before recording again.
     */
    public final void stopRecording() {
        SobLog.d(logTag, "stopRecording--");
        if (recording) {
            if (recorder != null) {
                recording = false;
                recorder.stop();
                recorder.release();
            }
        }
    }


    /**
     * Has no methods; recordLoop reaches the session by casting to VoiceCloneListener.
     */
    public interface VoiceSink {
    }

}
