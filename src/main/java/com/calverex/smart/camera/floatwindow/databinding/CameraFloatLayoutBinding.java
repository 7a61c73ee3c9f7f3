package com.calverex.smart.camera.floatwindow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.floatwindow.R;
import com.calverex.smart.camera.floatwindow.view.FloatCameraView;

/**
 * Binds camera_float_layout: the camera view, the tap area over it, the close button and the
 * connection error text, in a FrameLayout root.
 */
public final class CameraFloatLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatCameraView tcvFloatCamera;

  @NonNull
  public final TextView tvFloatLoadingError;

  @NonNull
  public final View viewFloatCamera;

  @NonNull
  public final ImageView viewFloatClose;

  private CameraFloatLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FloatCameraView tcvFloatCamera, @NonNull TextView tvFloatLoadingError,
      @NonNull View viewFloatCamera, @NonNull ImageView viewFloatClose) {
    this.rootView = rootView;
    this.tcvFloatCamera = tcvFloatCamera;
    this.tvFloatLoadingError = tvFloatLoadingError;
    this.viewFloatCamera = viewFloatCamera;
    this.viewFloatClose = viewFloatClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFloatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_float_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFloatLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tcv_float_camera;
      FloatCameraView tcvFloatCamera = ViewBindings.findChildViewById(rootView, id);
      if (tcvFloatCamera == null) {
        break missingId;
      }

      id = R.id.tv_float_loading_error;
      TextView tvFloatLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatLoadingError == null) {
        break missingId;
      }

      id = R.id.view_float_camera;
      View viewFloatCamera = ViewBindings.findChildViewById(rootView, id);
      if (viewFloatCamera == null) {
        break missingId;
      }

      id = R.id.view_float_close;
      ImageView viewFloatClose = ViewBindings.findChildViewById(rootView, id);
      if (viewFloatClose == null) {
        break missingId;
      }

      return new CameraFloatLayoutBinding((FrameLayout) rootView, tcvFloatCamera,
          tvFloatLoadingError, viewFloatCamera, viewFloatClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
