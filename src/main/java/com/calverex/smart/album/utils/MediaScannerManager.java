/*
 * Asks the system media scanner to index one file with a given MIME type. notifyAlbum builds a
 * scanner connection whose client scans the file once connected and disconnects after the scan
 * completes, then opens the connection from a single worker thread.
 */
package com.calverex.smart.album.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MediaScannerManager {
    private final Context context;

    public MediaScannerManager(Context context) {
        this.context = context;
    }

    public void notifyAlbum(final String dstPath, final String mimeType) {
        if (TextUtils.isEmpty(dstPath)) {
            return;
        }
        // A one-element array lets the anonymous client refer to the connection, which can only be
        // created after the client exists.
        final MediaScannerConnection[] scanner = new MediaScannerConnection[1];
        final MediaScannerConnection.MediaScannerConnectionClient mediaClient = new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                if (scanner[0] != null) {
                    scanner[0].scanFile(dstPath, mimeType);
                }
            }

            @Override
            public void onScanCompleted(String s, Uri uri) {
                if (scanner[0] != null) {
                    scanner[0].disconnect();
                }
            }
        };
        scanner[0] = new MediaScannerConnection(context, mediaClient);
        ThreadPoolExecutor oneThreadPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(1024), new ThreadPoolExecutor.AbortPolicy());
        oneThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                scanner[0].connect();
            }
        });
        // shutdown lets the queued connect run and then ends the worker thread, so each call's
        // pool does not outlive its single task.
        oneThreadPool.shutdown();
    }
}
