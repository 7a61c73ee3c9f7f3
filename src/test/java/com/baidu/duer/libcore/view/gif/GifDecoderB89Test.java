package com.baidu.duer.libcore.view.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Job B89: the GIF view's decoder reads a GIF, steps through its frames and rejects data that is
 * no GIF.
 */
@RunWith(RobolectricTestRunner.class)
public class GifDecoderB89Test {
    /** A 1x1 one-frame GIF. */
    private static final byte[] GIF = {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff,
            '!', (byte) 0xf9, 4, 1, 10, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'};

    @Test
    public void readsAndStepsFrames() {
        GifDecoder decoder = new GifDecoder();
        assertEquals(GifDecoder.STATUS_OK, decoder.read(GIF));
        assertEquals(1, decoder.getWidth());
        assertTrue(decoder.advance());
        assertEquals(0, decoder.getCurrentFrameIndex());
        assertNotNull(decoder.getNextFrame());
        assertTrue(decoder.setFrameIndex(-1));
        assertFalse(decoder.setFrameIndex(1));
    }

    @Test
    public void stoppedAnimationStaysStopped() throws Exception {
        GifImageView view = new GifImageView(RuntimeEnvironment.getApplication());
        List<Thread> threads = new CopyOnWriteArrayList<>();
        Semaphore started = new Semaphore(0);
        view.setOnAnimationStart(() -> {
            threads.add(Thread.currentThread());
            started.release();
        });
        assertTrue(view.setBytes(GIF));
        assertTrue(started.tryAcquire(10, TimeUnit.SECONDS));
        threads.get(0).join(10000);
        view.startAnimation();
        assertTrue(started.tryAcquire(10, TimeUnit.SECONDS));
        view.stopAnimation();
        threads.get(1).join(10000);
        assertFalse(view.isAnimating());
    }

    @Test
    public void rejectsNonGif() {
        assertEquals(GifDecoder.STATUS_FORMAT_ERROR, new GifDecoder().read("not a gif".getBytes()));
    }
}
