/*
 * Binds the thumbnail section layout and exposes its single time title TextView. inflate produces
 * the view and passes it to bind, which throws a NullPointerException naming time_title when the
 * layout lacks that child.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.album.R;

public final class PhotoThumbnailSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public static PhotoThumbnailSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoThumbnailSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the view is added to parent only when attachToParent is true, and the
    // root then goes through the same bind path as views inflated elsewhere.
    View root = inflater.inflate(R.layout.photo_thumbnail_section, parent, false);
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

  private PhotoThumbnailSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timeTitle) {
    this.rootView = rootView;
    this.timeTitle = timeTitle;
  }

  @NonNull
  public static PhotoThumbnailSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required child, a failed lookup always reports time_title.
      id = R.id.time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, which matches the type that
      // getRoot declares.
      return new PhotoThumbnailSectionBinding((ConstraintLayout) rootView, timeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
