/*
 * Publishes an image or video file to the shared media collection. saveToAlbum picks the image or
 * video table from the MIME prefix and inserts a MediaStore row with the file's name, description,
 * modification time and type. It then copies the file's bytes into the content Uri that insert
 * returned, triggers a media scan and resolves the stored file path. If copying fails, the
 * inserted row is deleted so no empty entry remains, and in every failure case the original path
 * is returned unchanged.
 */
package com.calverex.smart.album.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;

import com.calverex.smart.android.common.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AlbumUtils {

    private static final String TAG = "AlbumUtils";

    private AlbumUtils() {
    }

    /**
     * Opens the destination Uri for writing through the ContentResolver and streams the source
     * file into it. Returns false when dstUri is null, the stream cannot be opened, the source
     * file does not exist or any exception is thrown; the streams are closed in finally whatever
     * the outcome.
     */
    private static boolean copyFile(Context context, String src, Uri dstUri) {
        if (dstUri == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        InputStream in = null;
        OutputStream out = null;
        try {
            out = resolver.openOutputStream(dstUri);
            if (out == null) {
                return false;
            }
            boolean isOk;
            File srcFile = new File(src);
            if (srcFile.exists()) {
                in = new FileInputStream(srcFile);
                isOk = copyFileWithStream(out, in);
            } else {
                return false;
            }
            return isOk;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies in chunks of up to the buffer size and writes exactly nRead bytes per read, so a
     * final partial chunk is not padded. For example, if reads fill the buffer, a 3000-byte file
     * is written as 1444, 1444 and 112 bytes.
     */
    private static boolean copyFileWithStream(OutputStream outStream, InputStream inStream) {
        boolean isOk = true;
        // A null stream on either side means nothing is copied and the result is false.
        if (outStream != null && inStream != null) {
            byte[] buffer = new byte[1444];
            int nRead;
            try {
                while ((nRead = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, nRead);
                    outStream.flush();
                }
            } catch (IOException e) {
                isOk = false;
                e.printStackTrace();
            } finally {
                // Both streams are closed here, so the caller's stream objects are finished once
                // this returns, whether or not the copy succeeded.
                try {
                    outStream.close();
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            isOk = false;
        }
        return isOk;
    }

    @Nullable
    private static String getRealPathFromURI(Context context, Uri contentUri) {
        // Queries the DATA column, which holds the file-system path, and reads it from the first
        // row of the result.
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
        // Calling loadInBackground directly runs the query synchronously on the calling thread.
        Cursor cursor = loader.loadInBackground();
        if (cursor == null) {
            return null;
        }
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(columnIndex);
        cursor.close();
        return result;
    }

    private static Uri insertImageFileIntoMediaStore(Context context, File src, String mimeType) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, src.getName());
        values.put(MediaStore.Images.Media.DESCRIPTION, src.getName());
        // lastModified is in milliseconds while this column is stored in seconds, hence the
        // division; for example, 5000 ms becomes 5.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, src.lastModified() / 1000);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);

        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static Uri insertVideoFileIntoMediaStore(Context context, File src, String mimeType) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, src.getName());
        values.put(MediaStore.Video.Media.DESCRIPTION, src.getName());
        values.put(MediaStore.Video.Media.DATE_MODIFIED, src.lastModified() / 1000);
        values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);

        return contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static void notifyScanMedia(Context context, Uri data) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
    }

    /**
     * 把文件保存到系统相册
     *
     * @param context        the context of the call
     * @param src            the src file path
     * @param mimeType       must be "image/" or "video/*" type
     * @param deleteOriginal if delete source file
     * @return the content file absolute path the file saved or src,（if return value not equals src, we recommend
     * use the return value）
     */
    public static String saveToAlbum(Context context, String src, String mimeType, boolean deleteOriginal) {
        if (TextUtils.isEmpty(src)) {
            return src;
        }
        File srcFile = new File(src);
        // A path with no parent directory, such as a bare file name, is returned as is without
        // touching the media store.
        if (TextUtils.isEmpty(srcFile.getParent())) {
            return src;
        }
        Uri contentUri = null;
        // A MIME type that starts with neither image/ nor video/ leaves contentUri null and falls
        // through to return src.
        if (mimeType.startsWith("image/")) {
            contentUri = insertImageFileIntoMediaStore(context, srcFile, mimeType);
        } else if (mimeType.startsWith("video/")) {
            contentUri = insertVideoFileIntoMediaStore(context, srcFile, mimeType);
        }
        if (contentUri != null) {
            if (copyFile(context, src, contentUri)) {
                L.d(TAG, "Save the file to the system album success");
                if (deleteOriginal) {
                    // The source is deleted only after a successful copy, so a failed save never
                    // removes the original.
                    if (srcFile.delete()) {
                        L.d(TAG, "delete source file success");
                    }
                }
                notifyScanMedia(context, contentUri);
                // May return null when the media provider gives no cursor for the new Uri.
                return getRealPathFromURI(context, contentUri);
            } else {
                L.d(TAG, "Save the file to the system album fail");
                // Removing the row inserted above stops an entry with no content from staying in
                // the collection.
                context.getContentResolver().delete(contentUri, null, null);
            }
        }

        return src;
    }
}
