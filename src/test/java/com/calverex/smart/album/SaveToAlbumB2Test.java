package com.calverex.smart.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;

import com.calverex.smart.album.utils.AlbumUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** B2: a camera snapshot is copied into the system album and the album is told to rescan. */
@RunWith(RobolectricTestRunner.class)
public class SaveToAlbumB2Test {
    @Test
    public void b2SnapshotIsCopiedIntoTheAlbumAndTheOriginalRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File shot = new File(app.getCacheDir(), "snap.jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(shot.toPath(), bytes);
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        for (long id = 0; id < 3; id++) {
            resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), album);
        }

        AlbumUtils.saveToAlbum(app, shot.getPath(), "image/jpeg", true);

        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        assertEquals("snap.jpg", inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertArrayEquals(bytes, album.toByteArray());
        assertFalse(shot.exists());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());

        assertEquals("x.gif", AlbumUtils.saveToAlbum(app, "x.gif", "image/gif", false));
        assertEquals(1, resolver.getInsertStatements().size());
        assertTrue(album.size() == bytes.length);
    }

    @Test
    public void b2AlbumEntryIsDatedInSecondsAndDroppedWhenTheCopyFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File shot = new File(app.getCacheDir(), "dated.jpg");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        for (long id = 0; id < 3; id++) {
            resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), new ByteArrayOutputStream());
        }

        AlbumUtils.saveToAlbum(app, shot.getPath(), "image/jpeg", false);
        assertEquals(shot.lastModified() / 1000, (long) resolver.getInsertStatements().get(0).getContentValues()
                .getAsLong(MediaStore.Images.Media.DATE_MODIFIED));

        String gone = new File(app.getCacheDir(), "gone.jpg").getPath();
        assertEquals(gone, AlbumUtils.saveToAlbum(app, gone, "image/jpeg", false));
        assertEquals(1, resolver.getDeleteStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.removeId(resolver.getDeleteStatements().get(0).getUri()));
    }
}
