package com.baidu.duer.libcore.view.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

/**
 * Decodes a GIF frame by frame for GifImageView, with loop counting (decoding by Glide's GIF
 * decoder).
 */
public class GifDecoder {
    public static final int STATUS_OK = com.bumptech.glide.gifdecoder.GifDecoder.STATUS_OK;
    public static final int STATUS_FORMAT_ERROR = com.bumptech.glide.gifdecoder.GifDecoder.STATUS_FORMAT_ERROR;
    public static final int STATUS_OPEN_ERROR = com.bumptech.glide.gifdecoder.GifDecoder.STATUS_OPEN_ERROR;

    private final StandardGifDecoder decoder = new StandardGifDecoder(new com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider() {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    });
    private int loopIndex;
    private int status = STATUS_OPEN_ERROR;

    /** Reads the GIF; returns the status (STATUS_OK when it can be shown). */
    public int read(byte[] data) {
        loopIndex = 0;
        if (data == null) {
            status = STATUS_OPEN_ERROR;
            return status;
        }
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        if (header.getStatus() != STATUS_OK || header.getNumFrames() <= 0) {
            status = header.getStatus() != STATUS_OK ? header.getStatus() : STATUS_FORMAT_ERROR;
            return status;
        }
        decoder.setData(header, data);
        status = decoder.getStatus();
        return status;
    }

    public int getStatus() {
        return status == STATUS_OK ? decoder.getStatus() : status;
    }

    public int getWidth() {
        return decoder.getWidth();
    }

    public int getHeight() {
        return decoder.getHeight();
    }

    public int getCurrentFrameIndex() {
        return decoder.getCurrentFrameIndex();
    }

    /**
     * Moves to the next frame; false when there are no frames or the GIF's loop count is used up.
     */
    public boolean advance() {
        int frames = decoder.getFrameCount();
        if (frames <= 0) {
            return false;
        }
        if (decoder.getCurrentFrameIndex() == frames - 1) {
            loopIndex++;
        }
        int loops = decoder.getNetscapeLoopCount();
        if (loops > 0 && loopIndex > loops) {
            return false;
        }
        decoder.advance();
        return true;
    }

    /** Goes to frame index (-1 = before the first frame); false for an index out of range. */
    public boolean setFrameIndex(int index) {
        if (index < -1 || index >= decoder.getFrameCount()) {
            return false;
        }
        decoder.resetFrameIndex();
        while (decoder.getCurrentFrameIndex() < index) {
            decoder.advance();
        }
        return true;
    }

    public void resetLoopIndex() {
        loopIndex = 0;
    }

    public Bitmap getNextFrame() {
        return decoder.getNextFrame();
    }

    public int getNextDelay() {
        return decoder.getNextDelay();
    }
}
