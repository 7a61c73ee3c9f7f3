/*
 * Holds the three views of one thumbnail cell: a selection marker, an image drawn by a
 * SimpleDraweeView and a text label for total time. bind resolves them in a fixed order and builds
 * the holder only when all three exist. inflate is a convenience that inflates the cell layout,
 * attaches it if asked, then delegates to bind.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.album.R;

public final class PhotoThumbnailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemChoose;

  @NonNull
  public final SimpleDraweeView photoThumbnailItem;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public static PhotoThumbnailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards means parent only supplies layout parameters
    // unless attachToParent is true.
    View root = inflater.inflate(R.layout.photo_thumbnail_item, parent, false);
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

  private PhotoThumbnailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemChoose, @NonNull SimpleDraweeView photoThumbnailItem,
      @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.itemChoose = itemChoose;
    this.photoThumbnailItem = photoThumbnailItem;
    this.totalTime = totalTime;
  }

  @NonNull
  public static PhotoThumbnailItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order item_choose, photo_thumbnail_item, total_time, and id is reassigned
    // before each one. If the first two succeed and total_time is absent, the exception reports
    // total_time and no binding is built.
    missingId: {
      id = R.id.item_choose;
      ImageView itemChoose = ViewBindings.findChildViewById(rootView, id);
      if (itemChoose == null) {
        break missingId;
      }

      id = R.id.photo_thumbnail_item;
      SimpleDraweeView photoThumbnailItem = ViewBindings.findChildViewById(rootView, id);
      if (photoThumbnailItem == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      // Reached only when every lookup returned a non-null view; the root must also be a
      // ConstraintLayout or the cast fails.
      return new PhotoThumbnailItemBinding((ConstraintLayout) rootView, itemChoose,
          photoThumbnailItem, totalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
