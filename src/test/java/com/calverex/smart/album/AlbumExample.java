package com.calverex.smart.album;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import com.alratec.TestUtil;
import com.calverex.smart.album.utils.AlbumUtils;
import com.calverex.smart.album.utils.MediaScannerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import phone.MediaStoreProvider;

/**
 * The camera panel's part of the album helpers (README): on the phone's media store (stand-in), a
 * snapshot taken into the cache is saved to the album, a clip recorded into the Movies folder is
 * media-scanned. Prints where the snapshot went and what the album then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumExample {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        File snapshot = new File(app.getCacheDir(), "snapshot_1.jpg");
        try (FileOutputStream out = new FileOutputStream(snapshot)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String saved = AlbumUtils.saveToAlbum(app, snapshot.getPath(), "image/jpeg", true);
        System.out.println("saved: " + saved + " (" + new File(saved).length() + " bytes), cache copy left: " + snapshot.exists());

        File clip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "record_1.mp4");
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), new byte[2048]);
        new MediaScannerManager(app).notifyAlbum(clip.getPath(), "video/mp4");
        TestUtil.waitFor(() -> album(app).size() == 2);
        album(app).forEach(System.out::println);
    }

    /** What the album lists: each item's name and file. */
    private static List<String> album(Application app) {
        List<String> items = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, null, null, null)) {
            while (cursor.moveToNext()) {
                items.add("album: " + cursor.getString(1) + " -> " + cursor.getString(2));
            }
        }
        return items;
    }
}
