package com.calverex.smart.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.calverex.smart.album.databinding.ViewCameraAlbumVideoBinding;

/**
 * An album video: its cover, the surface it plays on and its play control
 * (view_camera_album_video).
 */
public class AlbumVideoView extends FrameLayout {
    public AlbumVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCameraAlbumVideoBinding.inflate(LayoutInflater.from(context), this);
    }
}
