/*
 * Wraps the inflated photo page layout, whose root must be a ConstraintLayout, and holds a typed
 * reference to its zoomable image view. Both inflate overloads end in bind, and bind can also be
 * called on a view inflated elsewhere. bind looks up the child once, so later code reads the field
 * instead of searching the view tree.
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
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView;

public final class CameraAlbumRecycleItemPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZoomableDraweeView viewZoomableImage;

  @NonNull
  public static CameraAlbumRecycleItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraAlbumRecycleItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, with parent used only for layout parameters; the
    // view is added to parent below only when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_album_recycle_item_photo, parent, false);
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

  private CameraAlbumRecycleItemPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZoomableDraweeView viewZoomableImage) {
    this.rootView = rootView;
    this.viewZoomableImage = viewZoomableImage;
  }

  @NonNull
  public static CameraAlbumRecycleItemPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and reaches the throw with id still
    // holding the view that was not found.
    missingId: {
      id = R.id.view_zoomable_image;
      ZoomableDraweeView viewZoomableImage = ViewBindings.findChildViewById(rootView, id);
      if (viewZoomableImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CameraAlbumRecycleItemPhotoBinding((ConstraintLayout) rootView, viewZoomableImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
