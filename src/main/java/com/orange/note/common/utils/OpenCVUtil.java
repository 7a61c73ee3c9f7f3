package com.orange.note.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture operations of the paper tools, done with Android's bitmaps (the image library is not
 * served here).
 */
public final class OpenCVUtil {
    private OpenCVUtil() {
    }

    /** Writes the picture turned clockwise by the angle to the output file as a JPEG. */
    public static void rotateImage(String input, String output, int degrees) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(input);
        if (source == null) {
            throw new IOException("cannot read " + input);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        try (FileOutputStream out = new FileOutputStream(output)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
