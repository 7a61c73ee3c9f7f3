package com.orange.note.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures of the notes screens by address.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(Context context, String url, ImageView view) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(url).into(view);
    }
}
