package com.jph.takephoto.app;

import android.content.Intent;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

/**
 * Stand-in for the TakePhoto library (jitpack only): picks a picture from the gallery through an
 * intent, optionally shrinks it, and hands the file to a TakeResultListener. Only the members the
 * app calls.
 */
public interface TakePhoto {
    /** Opens the gallery to pick one picture. */
    void onPickFromGallery();

    /** Shrinks the picked picture to the config's size; the dialog flag is not used here. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /** Takes the gallery's answer; the host calls it from its onActivityResult. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Hears the outcome of a pick. */
    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
