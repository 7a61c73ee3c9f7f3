package voice;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.alratec.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import app.asr.VoiceChatManager;
import app.asr.VoiceCloneListener;
import app.asr.VoiceCloneSession;
import voice.chat.AsrListenerAdapter;
import voice.chat.PhoneVoiceChatManager;
import voice.chat.RecordListenerAdapter;

/**
 * The voice chat's part (README): the headset's mic (SCO) gives silence, 1 s of speech, silence;
 * the recorder's VAD starts an ASR utterance and streams it; the player plays it back; the clone
 * recorder streams 24 kHz audio to a clone session. Prints what each got.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceExample {
    /** The mic: one read of 250 ms per amplitude (0 = silence, else a 300 Hz tone), then closed. */
    private static void mic(int... amplitudes) {
        AtomicInteger n = new AtomicInteger();
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int size, boolean blocking) {
                int i = n.getAndIncrement();
                if (i >= amplitudes.length) return -1;
                for (int s = 0; s < size / 2; s++) {
                    int v = (int) (amplitudes[i] * Math.sin(2 * Math.PI * 300 * s / record.getSampleRate()));
                    b[off + 2 * s] = (byte) v;
                    b[off + 2 * s + 1] = (byte) (v >> 8);
                }
                return size;
            }
        });
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PhoneVoiceChatManager chat = new PhoneVoiceChatManager();

        mic(0, 0, 12000, 12000, 12000, 12000, 0, 0);
        AudioRecorder2 recorder = AudioRecorder2.getInstance();
        recorder.sink = new AsrListenerAdapter(chat);
        recorder.start(app);
        app.sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        recorder.captureThread.join();
        recorder.stop();
        byte[] utterance = VoiceChatManager.getInstance().utterances.get(chat.utteranceCount).toByteArray();
        System.out.println("ASR utterance " + chat.utteranceCount + ": " + utterance.length + " bytes sent");
        short[] samples = new short[utterance.length / 2];
        ByteBuffer.wrap(utterance).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        float[] levels = new float[samples.length / 320];
        for (int i = 0; i < levels.length * 320; i++) levels[i / 320] = Math.max(levels[i / 320], Math.abs(samples[i]));
        System.out.println("wave bars: " + Arrays.toString(FloatDownsampler.downsampleMax(levels, 8)));

        AtomicInteger played = new AtomicInteger();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
        AudioPlayer2 player = new AudioPlayer2(0);
        player.sink = new RecordListenerAdapter(chat);
        TestUtil.waitFor(() -> player.ready);
        player.queue.add(utterance);
        player.playing = true;
        player.handler.sendEmptyMessage(101);
        TestUtil.waitFor(() -> played.get() == utterance.length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TestUtil.waitFor(() -> !player.playing);
        System.out.println("speaker: " + played.get() + " bytes played, then idle; idle stop pending " + chat.handler.hasMessages(104));

        mic(9000, 9000, 9000);
        VoiceCloneRecorder clone = new VoiceCloneRecorder();
        VoiceCloneSession session = new VoiceCloneSession();
        session.connected = session.collecting = true;
        clone.sink = new VoiceCloneListener(session);
        clone.init(app);
        clone.recordThread.join();
        clone.stopRecording();
        System.out.println("clone socket: " + session.sent.size() + " messages, " + session.recordedAudio.length + " bytes at " + clone.recorder.getSampleRate() + " Hz");

        SdkStorage storage = SdkStorage.getInstance();
        storage.context = app;
        storage.putString("clone_audio", storage.getStoragePath() + "clone.pcm");
        System.out.println("sdk storage: clone_audio=" + storage.getString("clone_audio") + "; validated internet " + NetworkChecker.hasValidatedInternet(app));
    }
}
