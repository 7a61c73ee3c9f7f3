package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the TakePhoto library's implementation: the picked picture is copied into the
 * app's cache (the original), and with compression on it is saved again as JPEG at falling
 * quality until it fits the configured size (the compressed file).
 */
public class TakePhotoImpl implements TakePhoto {
    static final int REQUEST_PICK = 1001;
    private static final String KEY_MAX_SIZE = "takephoto_max_size";

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_MAX_SIZE)) {
            compressConfig = new CompressConfig.Builder().setMaxSize(savedInstanceState.getInt(KEY_MAX_SIZE)).create();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (compressConfig != null) {
            outState.putInt(KEY_MAX_SIZE, compressConfig.getMaxSize());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            listener.takeCancel();
            return;
        }
        try {
            File original = copy(data.getData());
            File compressed = compressConfig == null ? original : compress(original, compressConfig.getMaxSize());
            listener.takeSuccess(TResult.of(new TImage(original.getPath(), compressed.getPath())));
        } catch (IOException e) {
            listener.takeFail(TResult.of(null), e.getMessage());
        }
    }

    private File copy(Uri uri) throws IOException {
        File file = new File(activity.getCacheDir(), "takephoto_" + System.currentTimeMillis());
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /** The picture as JPEG no larger than maxSize bytes if it can be read as a picture, else as it is. */
    private File compress(File original, int maxSize) throws IOException {
        if (original.length() <= maxSize) {
            return original;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(original.getPath());
        if (bitmap == null) {
            return original;
        }
        File file = new File(original.getPath() + "_compressed.jpg");
        for (int quality = 90; ; quality -= 10) {
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            if (file.length() <= maxSize || quality <= 10) {
                return file;
            }
        }
    }
}
