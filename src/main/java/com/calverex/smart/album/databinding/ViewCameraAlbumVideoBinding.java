/*
 * Binds a layout whose children are inflated directly into a container the caller supplies, and
 * that container becomes the binding's root. It exposes a FrameLayout, an ImageView, a
 * SimpleDraweeView for a cover image and a TextureView for video frames. inflate must run before
 * bind can succeed on the parent, because the children exist inside it only after inflation.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.album.R;

public final class ViewCameraAlbumVideoBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent was passed in, not a view created from
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flVideoView;

  @NonNull
  public final ImageView mgController;

  @NonNull
  public final SimpleDraweeView mgVideoCover;

  @NonNull
  public final TextureView mgVideoView;

  private ViewCameraAlbumVideoBinding(@NonNull View rootView, @NonNull FrameLayout flVideoView,
      @NonNull ImageView mgController, @NonNull SimpleDraweeView mgVideoCover,
      @NonNull TextureView mgVideoView) {
    this.rootView = rootView;
    this.flVideoView = flVideoView;
    this.mgController = mgController;
    this.mgVideoCover = mgVideoCover;
    this.mgVideoView = mgVideoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraAlbumVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout has nowhere else to go, so null is rejected before
    // inflation with a NullPointerException naming the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so bind is then called on
    // parent to find the children among its descendants.
    inflater.inflate(R.layout.view_camera_album_video, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCameraAlbumVideoBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups run in sequence; the first one that comes back null ends the block, and its id
    // is the one reported in the exception.
    missingId: {
      id = R.id.fl_video_view;
      FrameLayout flVideoView = ViewBindings.findChildViewById(rootView, id);
      if (flVideoView == null) {
        break missingId;
      }

      id = R.id.mg_controller;
      ImageView mgController = ViewBindings.findChildViewById(rootView, id);
      if (mgController == null) {
        break missingId;
      }

      id = R.id.mg_video_cover;
      SimpleDraweeView mgVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (mgVideoCover == null) {
        break missingId;
      }

      id = R.id.mg_video_view;
      TextureView mgVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mgVideoView == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View whose subtree holds the four IDs can be
      // bound.
      return new ViewCameraAlbumVideoBinding(rootView, flVideoView, mgController, mgVideoCover,
          mgVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
