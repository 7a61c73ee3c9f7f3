/*
 * Binds the progress layout R.layout.camera_cloud_progress. inflate creates the view tree, and
 * bind finds the CircularProgressBar and the cancel TextView under the LinearLayout root. Both
 * children are required. bind either returns a binding with all fields set or throws
 * NullPointerException naming the first id it could not find.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.CircularProgressBar;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraCloudProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressBar circleView;

  @NonNull
  public final TextView tvCancel;

  private CameraCloudProgressBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressBar circleView, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.circleView = circleView;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraCloudProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraCloudProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attaching is false here, the parent only shapes the root's layout params. If the
    // flag is true, addView is then called on parent, which must be non-null.
    View root = inflater.inflate(R.layout.camera_cloud_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraCloudProgressBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource id that was not found.
    int id;
    missingId: {
      // Checked first, so if both children are missing the message names circleView rather than
      // tv_cancel.
      id = R.id.circleView;
      CircularProgressBar circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new CameraCloudProgressBinding((LinearLayout) rootView, circleView, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
