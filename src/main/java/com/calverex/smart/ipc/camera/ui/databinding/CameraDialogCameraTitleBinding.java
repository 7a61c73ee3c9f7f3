/*
 * Binds R.layout.camera_dialog_camera_title, which has no child views looked up by id. The
 * LinearLayout root serves as both rootView and lvDialogCameraPtzTitle. So bind cannot fail on a
 * missing child, only on a null root or a root of the wrong type.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDialogCameraTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lvDialogCameraPtzTitle;

  private CameraDialogCameraTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lvDialogCameraPtzTitle) {
    this.rootView = rootView;
    this.lvDialogCameraPtzTitle = lvDialogCameraPtzTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDialogCameraTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDialogCameraTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params. If attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.camera_dialog_camera_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDialogCameraTitleBinding bind(@NonNull View rootView) {
    // This check is explicit because nothing else here uses rootView before the cast, and casting
    // null would succeed without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout lvDialogCameraPtzTitle = (LinearLayout) rootView;

    return new CameraDialogCameraTitleBinding((LinearLayout) rootView, lvDialogCameraPtzTitle);
  }
}
