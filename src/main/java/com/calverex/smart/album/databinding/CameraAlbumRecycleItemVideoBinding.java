/*
 * Binds the video page layout to a typed holder that exposes its AlbumVideoView, so item code
 * reaches the player view through a field rather than a lookup. Both inflate overloads inflate
 * without attaching, add the root to parent only when asked, and then hand it to bind. bind checks
 * that the single required child exists.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.album.R;
import com.calverex.smart.album.view.AlbumVideoView;

public final class CameraAlbumRecycleItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlbumVideoView viewAlbumVideo;

  @NonNull
  public static CameraAlbumRecycleItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new view gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraAlbumRecycleItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_album_recycle_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private CameraAlbumRecycleItemVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlbumVideoView viewAlbumVideo) {
    this.rootView = rootView;
    this.viewAlbumVideo = viewAlbumVideo;
  }

  @NonNull
  public static CameraAlbumRecycleItemVideoBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup fails, the break leaves id set to view_album_video, so the exception message
    // names that resource.
    missingId: {
      id = R.id.view_album_video;
      AlbumVideoView viewAlbumVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewAlbumVideo == null) {
        break missingId;
      }

      // Reached only when the child was found; a root that is not a ConstraintLayout fails the
      // cast.
      return new CameraAlbumRecycleItemVideoBinding((ConstraintLayout) rootView, viewAlbumVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
