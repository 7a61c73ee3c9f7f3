package com.garnevo.sdk;

import static org.junit.Assert.assertEquals;

import android.media.AudioFormat;

import com.alratec.TestUtil;
import com.garnevo.sdk.resp.AudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Job B96: the PCM player plays a chunk handed to it as soon as it is made, whichever constructor
 * made it.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerB96Test {

    @Test
    public void b96_chunkPlayedRightAfterEitherConstructor() {
        AtomicInteger played = new AtomicInteger();
        ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> played.addAndGet(bytes.length));

        AudioPlayer player = new AudioPlayer(RuntimeEnvironment.getApplication());
        player.play(new byte[320]);
        TestUtil.waitFor(() -> played.get() == 320);
        player.stop();

        player = new AudioPlayer(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        player.play(new byte[640]);
        TestUtil.waitFor(() -> played.get() == 960);
        player.stop();
    }

    @Test
    public void b96_playAfterStop_playsOnTheSameLooperThread() {
        AtomicInteger played = new AtomicInteger();
        ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> played.addAndGet(bytes.length));
        AudioPlayer player = new AudioPlayer(RuntimeEnvironment.getApplication());
        long loopers = loopers();
        for (int i = 1; i <= 3; i++) {
            player.play(new byte[320]);
            int expected = 320 * i;
            TestUtil.waitFor(() -> played.get() == expected);
            player.stop();
        }
        assertEquals(loopers, loopers());
    }

    private static long loopers() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof AudioPlayer.AudioLooperThread && t.isAlive()).count();
    }
}
