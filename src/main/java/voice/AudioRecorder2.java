/*
 * Captures 16 kHz mono 16-bit microphone audio over a Bluetooth SCO route, decides for each read
 * whether it holds voice, and passes the audio to VoiceChatManager. start sets up the audio
 * manager, the VAD and the AudioRecord, then registers scoReceiver; the capture thread starts only
 * when an SCO CONNECTED broadcast arrives. Each read updates a smoothed loudness level, and a read
 * counts as voice when some 640-byte frame is both above that level and judged speech by the VAD.
 * Bytes collect in pendingAudio and are flushed once more than FRAME_BYTES are held; voice opens
 * an utterance on the manager reached through sink and restarts its delayed messages 103 and 104.
 * stop undoes the capture, the recorder, SCO and the receiver.
 */
package voice;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.NoiseSuppressor;

import androidx.core.content.ContextCompat;

import com.doubaosdk.doubaoagentsdk.utils.SobLog;
import com.konovalov.vad.webrtc.Vad;
import com.konovalov.vad.webrtc.VadWebRTC;
import com.konovalov.vad.webrtc.config.FrameSize;
import com.konovalov.vad.webrtc.config.Mode;
import com.konovalov.vad.webrtc.config.SampleRate;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;

import app.asr.VoiceChatManager;
import app.bytes.ByteUtils2;
import logging.LogUtil2;
import voice.chat.AsrListenerAdapter;
import voice.chat.PhoneVoiceChatManager;

public final class AudioRecorder2 {
    public final String logTag = "AudioRecorder";
    /**
     * Lazily created by getInstance.
     */
    public static AudioRecorder2 instance;

    /**
     * Created by start only when RECORD_AUDIO is granted, and nulled by stop; captureLoop expects
     * it to be non-null, and the SCO retry tests it to see whether stop has run.
     */
    public AudioRecord recorder;
    /**
     * Minimum buffer size in bytes; it is also the number of bytes requested by every read.
     */
    public int bufferSize;

    private static final int SR = 16_000;          // Hz
    public final int FRAME_BYTES = 2048; // pending bytes needed before a chunk is handed on

    private static final int SILENCE_TIMEOUT_MS = 850;   // 连续静音多久判定结束
    public VadWebRTC vad;

    public Thread captureThread;
    public Context context;
    /**
     * Set by the capture thread and cleared by stop; the loop tests it only before each read, so a
     * read already in progress completes first.
     */
    public volatile boolean recording = false;

    /**
     * Must be an AsrListenerAdapter when set, because captureLoop casts it.
     */
    public RecordingSink sink;

    public AudioRecorder2() {
    }

    /**
     * The constructor does no setup, so start must run on the shared instance before any capture.
     */
    public static AudioRecorder2 getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (instance == null) {
            synchronized (AudioRecorder2.class) {
                if (instance == null) {
                    instance = new AudioRecorder2();
                }
            }
        }
        return instance;
    }

    /**
     * Fetched once by start and kept after stop, so later starts reuse it.
     */
    public AudioManager audioManager;
    /**
     * audioManager is always set by start before this receiver is registered. The disconnect path
     * waits 1 s on a background thread before asking for SCO again, unless stop() ran meanwhile.
     */
    public final BroadcastReceiver scoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            SobLog.d(logTag, "(AudioRecorderMan)scoReceiver:ACTION_SCO_AUDIO_STATE_UPDATED");

            // A missing extra gives -1, which matches neither branch, so nothing happens;
            // intermediate states are ignored the same way.
            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
            LogUtil2.log("(AudioRecorderMan)scoReceiver:state =  ", state, logTag);
            if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                // A capture thread is started on a CONNECTED broadcast unless one is still running.
                if (captureThread == null || !captureThread.isAlive()) {
                    startCaptureThread();
                }
            } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                new Thread(() -> {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (recorder != null) {
                        audioManager.startBluetoothSco();
                    }
                }).start();
            }
        }
    };

    /**
     * SCO is requested before the permission check, so without RECORD_AUDIO the route and mode
     * still change, but no recorder is built and no receiver is registered. Each call rebuilds the
     * VAD and the recorder.
     */
    public final void start(Context context) {
        this.context = context;
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // The SCO request, the SCO route and the communication mode are set together; stop
        // reverses all three.
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        // 1. 建立 VAD（策略：VERY_AGGRESSIVE）
        vad = Vad.builder()
                .setSampleRate(SampleRate.SAMPLE_RATE_16K)
                .setFrameSize(FrameSize.FRAME_SIZE_320)      // 20 ms
                .setMode(Mode.VERY_AGGRESSIVE)                  // 最激进
                .setSilenceDurationMs(SILENCE_TIMEOUT_MS)
                .setSpeechDurationMs(350)
                .build();

        // Also used as the AudioRecord buffer size and as the length of each read.
        bufferSize = AudioRecord.getMinBufferSize(SR, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        SobLog.d(logTag, "bufferSize--" + bufferSize);

        // Returning here means scoReceiver is never registered, so no capture thread can start.
        if ((ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)) != PackageManager.PERMISSION_GRANTED) {
            SobLog.d(logTag, "startRecording--no Permission");
            return;
        }
        recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SR, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // Attaches a suppressor to the recorder's session when the device offers one; a null
        // result from create is tolerated.
        if (NoiseSuppressor.isAvailable()) {
            int sessionId = recorder.getAudioSessionId();
            NoiseSuppressor noiseSuppressor = NoiseSuppressor.create(sessionId);
            if (noiseSuppressor != null && !noiseSuppressor.getEnabled()) {
                noiseSuppressor.setEnabled(true);
            }
        }

        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        // Registered last; from here on, an SCO CONNECTED broadcast starts capture.
        this.context.registerReceiver(scoReceiver, intentFilter);
    }

    /**
     * Starts a new thread on every call; the receiver calls it only when no earlier capture thread
     * is alive.
     */
    public final void startCaptureThread() {
        captureThread = new Thread(this::captureLoop, "AudioRecorderThread");
        captureThread.start();
    }

    /**
     * Gains the bytes of every read and is reset to empty after each flush to the sink.
     */
    public byte[] pendingAudio = new byte[]{};

    private void captureLoop() {
        // Recording starts on the capture thread itself, right before the first read.
        recorder.startRecording();
        byte[] audioData = new byte[bufferSize];
        recording = true;
        while (recording) {

            int len = recorder.read(audioData, 0, bufferSize);

            boolean hasVoice = false;
            // A negative return is an AudioRecord error code; the loop ends without clearing
            // recording or stopping the recorder.
            if (len < 0) {
                break;
            }

                // Only the len bytes read are viewed, as little-endian 16-bit samples; an odd len
                // leaves its last byte out of the level.
                ShortBuffer samples = ByteBuffer.wrap(audioData, 0, len).order(ByteOrder.LITTLE_ENDIAN)
                        .asShortBuffer();
                short[] shorts = new short[samples.remaining()];
                samples.get(shorts);

                double sumSquares = 0.0;
                for (short s : shorts) {
                    // Rebuilds the signed sample value, -32768 to 32767, before scaling it into
                    // [-1, 1).
                    int unsigned = s & 0xFFFF;
                    if (unsigned >= 32768) unsigned -= 65536;
                    double norm = unsigned / 32768.0;
                    sumSquares += norm * norm;
                }
                // The max with 1 avoids dividing by zero when a read returns 0 bytes, which gives
                // an rms of 0.
                double rms = Math.sqrt(sumSquares / Math.max(shorts.length, 1));
                // The 1e-6 floor keeps log10 finite: pure silence reads as 20 × log10(1e-6) = -120
                // dB.
                double rmsSafe = Math.max((float) rms, 1e-6f);
                float currentDb = 20.0f * (float) Math.log10(rmsSafe);
                // Moves 5% of the way toward each read's level; from the starting -60, a steady
                // -20 dB read gives -60 × 0.95 + -20 × 0.05 = -58.
                smoothedDb = smoothedDb * 0.95f + currentDb * 0.05f;

                // the smoothed level plus 6 dB, clamped to [minDb, 0], is the loudness threshold
                float db = smoothedDb + 6f;
                // The threshold never drops below -15 dB: a smoothed -40 gives -34, which is
                // raised to -15, while a smoothed -18 gives -12, which is kept.
                levelDb = Math.max(minDb, Math.min(db, 0));

                // 640 is a byte count: 320 16-bit samples, which is 20 ms at 16 kHz and matches
                // the frame size given to the VAD.
                int frameSamples = 640;
                // Bytes short of a full frame are not checked; for example, len 1500 gives 2
                // frames and 220 unchecked bytes, though all 1500 bytes are still buffered below.
                int totalFrames = len / frameSamples;

                for (int i = 0; i < totalFrames; i++) {
                    int offset = i * frameSamples;
                    byte[] frame = Arrays.copyOfRange(audioData, offset, offset + frameSamples);

                    ShortBuffer frameBuffer = ByteBuffer.wrap(frame)
                            .order(ByteOrder.LITTLE_ENDIAN)
                            .asShortBuffer();
                    short[] frameShorts = new short[frameBuffer.remaining()];
                    frameBuffer.get(frameShorts);
                    // A 320-sample frame fills exactly one isLoud window, so no zero padding
                    // applies.
                    boolean loud = isLoud(frameShorts);
                    boolean speech = vad.isSpeech(frame);
                    // The first frame that passes both tests marks the whole read as voice and
                    // skips the remaining frames.
                    if (loud && speech) {
                        hasVoice = true;
                        break;
                    }
                }

                // Copies only the len bytes read, because audioData is overwritten by the next
                // read.
                pendingAudio = ByteUtils2.concat2(pendingAudio, Arrays.copyOf(audioData, len));
                // A flush needs strictly more than 2048 bytes; with 1280-byte reads, it happens on
                // the second read, at 2560 bytes.
                if (pendingAudio.length > FRAME_BYTES) {
                    // Without a sink, no flush happens and pendingAudio keeps growing.
                    if (sink != null) {
                        AsrListenerAdapter adapter = (AsrListenerAdapter) sink;
                        // hasVoice reflects only the latest read, not every read gathered in
                        // pendingAudio.
                        if (hasVoice) {
                            PhoneVoiceChatManager manager = adapter.manager;
                            // collecting ensures startUtterance runs once per utterance, and
                            // utteranceCount gives each utterance a new number.
                            if (!manager.collecting) {
                                manager.collecting = true;
                                manager.utteranceCount++;
                                VoiceChatManager.getInstance().startUtterance(adapter.manager.utteranceCount, "raw", "raw", 0, 0);
                            }
                            // Each voiced flush cancels and re-posts message 103 (1 s) and message
                            // 104 (10 s), so they fire only after that long without voice.
                            adapter.manager.handler.removeMessages(103);
                            adapter.manager.handler.sendEmptyMessageDelayed(103, 1000L);
                            adapter.manager.handler.removeMessages(104);
                            adapter.manager.handler.sendEmptyMessageDelayed(104, 10000L);
                        }
                        // Bytes are sent only while an utterance is collecting, including quiet
                        // reads inside it; otherwise they are discarded by the reset below.
                        if (adapter.manager.collecting) {
                            VoiceChatManager.getInstance().sendAudio(pendingAudio);
                        }
                        pendingAudio = new byte[]{};
                    }
                }

        }
    }

    /**
     * captureLoop never tests the interrupt flag; it ends at its next check of recording or on a
     * negative read. unregisterReceiver throws when the receiver was never registered, for example
     * after start returned without permission, and that exception is caught and printed.
     */
    public final void stop() {
        SobLog.d(logTag, "stopRecording--");
        if (captureThread != null) {
            captureThread.interrupt();
            captureThread = null;
        }
        recording = false;
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        if (audioManager != null) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);

        }
        try {
            context.unregisterReceiver(scoReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at -60 dB and is updated once per read by captureLoop.
     */
    public float smoothedDb = -60.0f;   // 指数移动平均

    /**
     * The loudness threshold used by isLoud, recomputed from smoothedDb on every read.
     */
    public float levelDb = -15f;

    /**
     * The floor applied to levelDb.
     */
    public final float minDb = -15f;

    /**
     * Splits the samples into 320-sample windows and returns true at the first window whose RMS
     * level reaches levelDb; an empty array gives false.
     */
    public final boolean isLoud(short[] shorts) {
        boolean result = false;
        for (int i = 0; i < shorts.length; i += 320) {
            int end = Math.min(shorts.length - i, 320);
            short[] frame = Arrays.copyOfRange(shorts, i, i + end);
            // Zero padding lowers a short window's level: 160 real samples padded to 320 read
            // about 3 dB quieter.
            if (end < 320) {
                frame = Arrays.copyOf(frame, 320);
                Arrays.fill(frame, end, 320, (short) 0);
            }

            double sumSquares = 0.0;
            for (short s : frame) {
                int unsigned = s & 0xFFFF;
                if (unsigned >= 32768) unsigned -= 65536;
                double norm = unsigned / 32768.0;
                sumSquares += norm * norm;
            }
            double rms = Math.sqrt(sumSquares / frame.length);
            double rmsSafe = Math.max((float) rms, 1e-6f);
            // Uses the same 1e-6 floor, so a silent window reads -120 dB.
            double currentDb = 20.0f * (float) Math.log10(rmsSafe);

            if (currentDb >= levelDb) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Has no methods; captureLoop reaches the manager by casting to AsrListenerAdapter.
     */
    public interface RecordingSink {

    }
}
