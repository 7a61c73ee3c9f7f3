package com.evnenex.blesdk.request;

import java.io.InputStream;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The type Blue tooth input stream.
 */
public class BlueToothInputStream extends InputStream {

    /**
     * The queue is unbounded, so offer never blocks and read waits for producers.
     */
    private LinkedBlockingQueue<Byte> queue;

    /**
     * Instantiates a new Blue tooth input stream.
     */
    public BlueToothInputStream() {
        queue = new LinkedBlockingQueue<>();
    }

    /**
     * 添加数据
     *
     * @param b the b
     * @return the boolean
     */
    public boolean offer(byte b) {
        return queue.offer(b);
    }

    /**
     * Offer.
     *
     * @param b the b
     */
    public void offer(byte[] b) {
        for (byte data : b) {
            queue.offer(data);
        }

    }

    /**
     * Clear.
     */
    public void clear() {
        this.queue.clear();
    }

    @Override
    public int read() {
        int data = 0;
        try {
            // Blocks until a byte is queued. If interrupted, the interrupt flag is restored and -1 is returned.
            data = queue.take() & 0xFF;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            data = -1;
        }
        return data;
    }
}
