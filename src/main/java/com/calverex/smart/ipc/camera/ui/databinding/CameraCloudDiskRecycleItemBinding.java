/*
 * Binds one list-item row. inflate builds R.layout.camera_cloud_disk_recycle_item, and bind finds
 * the SwitchButton and the device-name TextView under the root. The returned binding keeps both
 * children plus the RelativeLayout root. If either child is missing, bind throws, so callers get
 * either every field filled or an exception.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameraCloudDiskRecycleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchButton cameraCloudDiskSbDevice;

  @NonNull
  public final TextView cameraCloudDiskTvDeviceName;

  private CameraCloudDiskRecycleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchButton cameraCloudDiskSbDevice,
      @NonNull TextView cameraCloudDiskTvDeviceName) {
    this.rootView = rootView;
    this.cameraCloudDiskSbDevice = cameraCloudDiskSbDevice;
    this.cameraCloudDiskTvDeviceName = cameraCloudDiskTvDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraCloudDiskRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraCloudDiskRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.camera_cloud_disk_recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraCloudDiskRecycleItemBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource id that was not found.
    int id;
    // The switch is checked before the name view, so if both are absent the exception names
    // camera_cloud_disk_sb_device.
    missingId: {
      id = R.id.camera_cloud_disk_sb_device;
      SwitchButton cameraCloudDiskSbDevice = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskSbDevice == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_tv_device_name;
      TextView cameraCloudDiskTvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTvDeviceName == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must itself be a RelativeLayout or a
      // ClassCastException results.
      return new CameraCloudDiskRecycleItemBinding((RelativeLayout) rootView,
          cameraCloudDiskSbDevice, cameraCloudDiskTvDeviceName);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
