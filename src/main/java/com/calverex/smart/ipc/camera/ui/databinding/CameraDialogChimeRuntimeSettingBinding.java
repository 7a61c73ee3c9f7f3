/*
 * Binds the chime runtime dialog layout. inflate builds
 * R.layout.camera_dialog_chime_runtime_setting, and bind finds the confirm Button, the
 * NumberPicker and the title TextView under the ConstraintLayout root. The binding is created only
 * after all three are found; a missing one ends bind with a NullPointerException naming its id.
 * Callers read the children through the public final fields and the root through getRoot.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDialogChimeRuntimeSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirmChimeRuntime;

  /**
   * This is the platform android.widget.NumberPicker, as the import shows.
   */
  @NonNull
  public final NumberPicker npChimeRuntime;

  @NonNull
  public final TextView tvChimeRuntimeTitle;

  private CameraDialogChimeRuntimeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirmChimeRuntime, @NonNull NumberPicker npChimeRuntime,
      @NonNull TextView tvChimeRuntimeTitle) {
    this.rootView = rootView;
    this.btnConfirmChimeRuntime = btnConfirmChimeRuntime;
    this.npChimeRuntime = npChimeRuntime;
    this.tvChimeRuntimeTitle = tvChimeRuntimeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDialogChimeRuntimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDialogChimeRuntimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. addView on it follows only when attachToParent is true, so
    // a null parent is allowed only with false.
    View root = inflater.inflate(R.layout.camera_dialog_chime_runtime_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDialogChimeRuntimeSettingBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource id that was not found.
    int id;
    // Checks run button, then picker, then title. If the picker and title are both absent, the
    // exception names np_chime_runtime.
    missingId: {
      id = R.id.btn_confirm_chime_runtime;
      Button btnConfirmChimeRuntime = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmChimeRuntime == null) {
        break missingId;
      }

      id = R.id.np_chime_runtime;
      NumberPicker npChimeRuntime = ViewBindings.findChildViewById(rootView, id);
      if (npChimeRuntime == null) {
        break missingId;
      }

      id = R.id.tv_chime_runtime_title;
      TextView tvChimeRuntimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChimeRuntimeTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new CameraDialogChimeRuntimeSettingBinding((ConstraintLayout) rootView,
          btnConfirmChimeRuntime, npChimeRuntime, tvChimeRuntimeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
