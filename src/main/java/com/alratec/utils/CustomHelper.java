package com.alratec.utils;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;

/**
 * How the head image is chosen: one picture from the gallery, shrunk to at most 100 KB before it
 * is uploaded.
 */
public class CustomHelper {
    private static final int MAX_HEAD_IMAGE_SIZE = 100 * 1024;
    private static final CustomHelper INSTANCE = new CustomHelper();

    private CustomHelper() {
    }

    public static CustomHelper getInstance() {
        return INSTANCE;
    }

    /** Starts choosing the head image with takePhoto; its listener gets the picture. */
    public void onClick(TakePhoto takePhoto) {
        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(MAX_HEAD_IMAGE_SIZE).create(), false);
        takePhoto.onPickFromGallery();
    }
}
