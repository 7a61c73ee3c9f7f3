/*
 * Plays GIF bytes inside an ImageView by decoding frames on a background thread and posting each
 * frame to the main thread for display. The setGifImage* entry points turn their input into bytes
 * and call setBytes, and fall back to the plain ImageView setter when the decoder rejects them.
 * startAnimation, gotoFrame and the repeat path all start the worker through startAnimationThread,
 * whose canStart check allows a new thread only while animationThread is null. The volatile flags
 * animating, renderFrame and shouldClear are shared between the UI thread and the worker. clear,
 * which also runs on detach, stops the worker and posts cleanupRunnable to drop the last frame.
 */
package com.baidu.duer.libcore.view.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * [Gif显示控件]<br/>
 */
public class GifImageView extends ImageView {

    private static final String TAG = "GifDecoderView";

    /**
     * Bound to the main looper, so updateResults and cleanupRunnable, though posted from the
     * worker, touch the view on the UI thread in the order they were posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GifDecoder gifDecoder;
    /**
     * Latest decoded frame, written by the worker and read by updateResults on the UI thread; only
     * cleanupRunnable sets it back to null.
     */
    private Bitmap tmpBitmap;
    /**
     * Set by clear; makes a still-running worker post cleanup when it exits and stops the repeat
     * restart.
     */
    private volatile boolean shouldClear;
    private OnFrameAvailable frameCallback = null;
    /**
     * Fixed per-frame pause in milliseconds; zero or less, such as the default -1, means the
     * worker uses each frame's own delay instead.
     */
    private long framesDisplayDuration = -1;
    private OnAnimationStop animationStopCallback = null;
    private OnAnimationStart animationStartCallback = null;
    private volatile boolean animating;
    /**
     * Asks for one frame to be drawn while not animating; gotoFrame sets it and the worker clears
     * it after producing one frame.
     */
    private volatile boolean renderFrame;
    private boolean repeat = true;
    /**
     * The single worker thread canStart allows; stopAnimation, cleanupRunnable and the worker
     * itself null it so a later start can create a fresh thread.
     */
    private volatile Thread animationThread;
    private final Runnable updateResults = new Runnable() {
        @Override
        public void run() {
            // Runs on the UI thread; a recycled bitmap would throw when drawn, so it is skipped.
            if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
                setImageBitmap(tmpBitmap);
            }
        }
    };
    private final Runnable cleanupRunnable = new Runnable() {

        @Override
        public void run() {
            tmpBitmap = null;
            animationThread = null;
            shouldClear = false;
        }
    };

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置播放的Gif图
     * 
     * @param bytes --- 图片
     * @return true(成功)，false(失败)
     */
    public boolean setBytes(byte[] bytes) {
        // A new decoder replaces the old one on every call; after a read exception it is null, so
        // gotoFrame, resetAnimation and getGifWidth need a successful setBytes first.
        gifDecoder = new GifDecoder();

        try {
            if (gifDecoder.read(bytes) == GifDecoder.STATUS_FORMAT_ERROR) {
                return false;
            }
        } catch (Exception e) {
            gifDecoder = null;
            Log.e(TAG, e.getMessage(), e);
            return false;
        }

        // While animating, a registered worker keeps looping and reads the new decoder on its next
        // pass; otherwise frame 0 is rendered once through gotoFrame.
        if (animating) {
            startAnimationThread();
        } else {
            gotoFrame(0);
        }

        return true;
    }

    /**
     * 设置播放的Gif图
     * 
     * @param bytes --- 图片
     */
    public void setGifImage(byte[] bytes) {
        boolean isSucc = setBytes(bytes);
        if (!isSucc) {
            // The decoder rejected the bytes, so they are decoded as an ordinary still image
            // instead.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            super.setImageBitmap(bitmap);
        }
    }

    public void setGifImageResource(int resourceId) {
        InputStream is = null;
        try {
            is = getResources().openRawResource(resourceId, new TypedValue());
            // If the raw bytes are not a GIF the decoder accepts, the resource is shown as a
            // normal image; the finally block closes the stream either way.
            if (null != is) {
                boolean isSucc = setBytes(input2byte(is));
                if (!isSucc) {
                    super.setImageResource(resourceId);
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "setGifImageResource failed", e);
            return;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                    // nothing more to release
                }
            }
        }
    }

    public static final byte[] input2byte(InputStream inStream) throws IOException {
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        byte[] buff = new byte[100];
        int rc = 0;
        // Copies in 100-byte chunks and stops at the first read that returns 0 or -1; a 250-byte
        // stream is written as 100, 100, then 50 bytes.
        while ((rc = inStream.read(buff, 0, 100)) > 0) {
            swapStream.write(buff, 0, rc);
        }
        return swapStream.toByteArray();
    }

    public void setGifImageDrawable(Drawable drawable) {
        Bitmap originBmp = drawable2Bitmap(drawable);
        boolean isSucc = setBytes(bitmap2Bytes(originBmp));
        if (!isSucc) {
            super.setImageDrawable(drawable);
        }
    }

    public void setGifImageBimtap(Bitmap bitmap) {
        boolean isSucc = setBytes(bitmap2Bytes(bitmap));
        if (!isSucc) {
            super.setImageBitmap(bitmap);
        }
    }

    public byte[] bitmap2Bytes(Bitmap bitmap) {
        // Raw pixel rows with no image header: for a 100x50 ARGB_8888 bitmap rowBytes is 400, so
        // the buffer holds 20000 bytes.
        int bytes = bitmap.getRowBytes() * bitmap.getHeight();
        ByteBuffer byteBuffer = ByteBuffer.allocate(bytes);
        bitmap.copyPixelsToBuffer(byteBuffer);
        return byteBuffer.array();
    }

    public Bitmap drawable2Bitmap(Drawable drawable) {
        // Keeps an alpha channel with ARGB_8888 unless the drawable reports itself opaque, in
        // which case RGB_565 uses half the memory per pixel.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void setRepeat(boolean value) {
        repeat = value;
    }

    /**
     * 获取每帧播放时长
     * 
     * @return
     */
    public long getFramesDisplayDuration() {
        return framesDisplayDuration;
    }

    /**
     * 设置每帧播放时长
     * 
     * @param period
     */
    public void setFramesDisplayDuration(long period) {
        this.framesDisplayDuration = period;
    }

    /**
     * 开始播放
     */
    public void startAnimation() {
        // Does nothing when no decoder is set or its status is a format or open error.
        if (gifDecoder == null || gifDecoder.getStatus() == GifDecoder.STATUS_FORMAT_ERROR
                || gifDecoder.getStatus() == GifDecoder.STATUS_OPEN_ERROR) {
            Log.d("GifImageView", "gifDecoder.getStatus() != GifDecoder.STATUS_OK");
            return;
        }
        animating = true;
        startAnimationThread();
    }

    /**
     * 是否正在播放
     * 
     * @return
     */
    public boolean isAnimating() {
        return animating;
    }

    /**
     * 停止播放
     */
    public void stopAnimation() {
        animating = false;

        // The interrupt wakes the worker from its frame sleep so it sees animating false and
        // exits. Nulling the field lets canStart create a new thread at once, and the old worker
        // then leaves the field alone because it no longer matches.
        if (animationThread != null) {
            animationThread.interrupt();
            animationThread = null;
        }
    }

    /**
     * 从指定帧开始播放
     * 
     * @param frameNumber
     */
    public void gotoFrame(int frameNumber) {
        // Returns early if the decoder is already at that index.
        if (gifDecoder.getCurrentFrameIndex() == frameNumber) {
            return;
        }
        // The index is set one below the target because the worker calls advance() before
        // getNextFrame(); for frameNumber 0 this passes -1. An index the decoder rejects leaves
        // everything unchanged.
        if (!gifDecoder.setFrameIndex(frameNumber - 1)) {
            return;
        }
        // A running animation picks up the new index on its next advance, so only a stopped view
        // starts a one-frame worker.
        if (animating) {
            return;
        }
        renderFrame = true;
        startAnimationThread();
    }

    /**
     * 重新播放
     */
    public void resetAnimation() {
        gifDecoder.resetLoopIndex();
        gotoFrame(0);
    }

    /**
     * 从内存中清除
     */
    public void clear() {
        animating = false;
        renderFrame = false;
        // Makes a worker that is still running post cleanup on exit and skip its repeat restart.
        shouldClear = true;

        stopAnimation();

        if (handler != null) {
            handler.post(cleanupRunnable);
        }
    }

    private boolean canStart() {
        // A worker may start only when there is work (animating or a pending single frame), a
        // decoder without a format error exists, and no worker is registered.
        return (animating || renderFrame) && gifDecoder != null && gifDecoder.getStatus() != GifDecoder.STATUS_FORMAT_ERROR && animationThread == null;
    }

    public int getGifWidth() {
        return gifDecoder.getWidth();
    }

    public int getGifHeight() {
        return gifDecoder.getHeight();
    }

    public OnFrameAvailable getOnFrameAvailable() {
        return frameCallback;
    }

    public void setOnFrameAvailable(OnFrameAvailable frameProcessor) {
        this.frameCallback = frameProcessor;
    }

    public OnAnimationStop getOnAnimationStop() {
        return animationStopCallback;
    }

    public void setOnAnimationStop(OnAnimationStop animationStop) {
        this.animationStopCallback = animationStop;
    }

    public void setOnAnimationStart(OnAnimationStart animationStart) {
        this.animationStartCallback = animationStart;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops decoding and releases the held frame when the view leaves its window.
        clear();
    }

    private void startAnimationThread() {
        if (canStart()) {
            animationThread = new Thread(runnable);
            animationThread.start();
        }
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Every listener callback in this runnable runs on the worker thread, not the UI
            // thread.
            if (GifImageView.this.animationStartCallback != null) {
                GifImageView.this.animationStartCallback.onAnimationStart();
            }

            boolean finished = false;
            do {
                // Moves the decoder to the next frame; false ends the loop after this frame is
                // drawn.
                boolean advance = gifDecoder.advance();

                // frame decode time in milliseconds
                long now = 0;
                try {
                    long start = System.nanoTime();
                    tmpBitmap = gifDecoder.getNextFrame();
                    if (GifImageView.this.frameCallback != null) {
                        // The frame callback may replace the bitmap that will be displayed.
                        tmpBitmap = GifImageView.this.frameCallback.onFrameAvailable(tmpBitmap);
                    }

                    long gap = System.nanoTime() - start;
                    // Decode time in whole milliseconds, subtracted from the frame delay below.
                    now = gap / 1000000;

                    if (handler != null) {
                        handler.post(updateResults);
                    }
                } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
                    Log.w(TAG, e);
                }

                // A pending single-frame request is satisfied once one frame has been produced.
                renderFrame = false;

                if (!animating || !advance) {
                    // finished is true only when the GIF ran out of frames while still animating,
                    // not when stopAnimation or clear ended it; it decides the repeat restart
                    // below.
                    finished = animating && !advance;
                    animating = false;
                    break;
                }
                try {
                    int delay = gifDecoder.getNextDelay();
                    // A 100 ms delay with 30 ms of decoding sleeps 70 ms; if decoding took 100 ms
                    // or more nothing sleeps. A positive framesDisplayDuration replaces the pause
                    // only when the computed pause is positive.
                    int timer = (int) (delay - now);
                    if (timer > 0) {
                        Thread.sleep(framesDisplayDuration > 0 ? framesDisplayDuration : timer);
                    }
                } catch (InterruptedException e) {
                    // suppress exception
                }

                // After an interrupt from stopAnimation, animating is false here, so the loop
                // ends.
                if (!animating || gifDecoder == null) {
                    break;
                }

            } while (true);

            if (shouldClear && handler != null) {
                handler.post(cleanupRunnable);
            }
            // Clears the field only if no newer worker has replaced this one.
            if (animationThread == Thread.currentThread()) {
                animationThread = null;
            }

            if (GifImageView.this.animationStopCallback != null) {
                GifImageView.this.animationStopCallback.onAnimationStop();
            }

            // Rewinds to frame 0 and starts again from this worker thread, unless clear has been
            // called.
            if (repeat && finished && !shouldClear) {
                resetAnimation();
                startAnimation();
            }
        }
    };

    /**
     * [Gif帧显示控制接口]<br/>
     */
    public interface OnFrameAvailable {

        /**
         * Called on the worker thread for each decoded frame; the returned bitmap is the one
         * shown.
         */
        Bitmap onFrameAvailable(Bitmap bitmap);
    }

    /**
     * [Gif播放停止接口]<br/>
     */
    public static interface OnAnimationStop {

        public void onAnimationStop();
    }

    /**
     * [Gif播放开始接口]<br/>
     */
    public static interface OnAnimationStart {

        public void onAnimationStart();
    }
}
