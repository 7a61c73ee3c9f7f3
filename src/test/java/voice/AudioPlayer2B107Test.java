package voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import voice.chat.PhoneVoiceChatManager;
import voice.chat.RecordListenerAdapter;

/**
 * Job B107: the TTS player keeps pushing the voice chat's idle stop back while it is not playing,
 * and stopping drops the queue and the track.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayer2B107Test {

    @Test
    public void idleStopScheduledAndStopClears() throws InterruptedException {
        AudioPlayer2 player = new AudioPlayer2(0);
        PhoneVoiceChatManager manager = new PhoneVoiceChatManager();
        player.sink = new RecordListenerAdapter(manager);
        player.scheduleIdleStop();
        assertTrue(manager.handler.hasMessages(104));

        // Wait until the player thread loops, past its start-up check, so it cannot restart the
        // queue filled here.
        while (!player.ready) {
            Thread.yield();
        }
        CountDownLatch looping = new CountDownLatch(1);
        player.handler.post(looping::countDown);
        looping.await();
        player.queue.add(new byte[320]);
        player.stopPlayback();
        assertTrue(player.queue.isEmpty());
        assertNull(player.track);
        assertFalse(player.playing);
    }

    @Test
    public void writeErrorDropsChunkAndPlayerGoesOn() throws InterruptedException {
        AudioPlayer2 player = new AudioPlayer2(0);
        while (!player.ready) {
            Thread.yield();
        }
        player.track.release();
        AtomicInteger writes = new AtomicInteger();
        player.track = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, player.bufferSize, AudioTrack.MODE_STREAM) {
            @Override
            public int write(byte[] audioData, int offsetInBytes, int sizeInBytes) {
                writes.incrementAndGet();
                return AudioTrack.ERROR_INVALID_OPERATION;
            }
        };
        player.queue.add(new byte[320]);
        player.playing = true;
        player.handler.sendEmptyMessage(101);
        CountDownLatch next = new CountDownLatch(1);
        player.handler.post(next::countDown);
        try {
            assertTrue(next.await(5, TimeUnit.SECONDS));
            assertEquals(1, writes.get());
        } finally {
            player.stopPlayback();
        }
    }
}
