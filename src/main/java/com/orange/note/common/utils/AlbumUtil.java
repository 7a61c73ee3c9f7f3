package com.orange.note.common.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the system picture picker.
 */
public final class AlbumUtil {
    private AlbumUtil() {
    }

    public static void startAlbumActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
