package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Binds camera_newui_panel_more_toolbar_top_view, the title bar of the camera settings pages: its
 * Toolbar root only.
 */
public final class CameraNewuiPanelMoreToolbarTopViewBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  private CameraNewuiPanelMoreToolbarTopViewBinding(@NonNull Toolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiPanelMoreToolbarTopViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new CameraNewuiPanelMoreToolbarTopViewBinding((Toolbar) rootView);
  }
}
