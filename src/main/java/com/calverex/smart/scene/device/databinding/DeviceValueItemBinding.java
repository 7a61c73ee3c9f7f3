package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.device.R;

/** Binds device_value_item: one comparison and its check mark. */
public final class DeviceValueItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvValueName;

  @NonNull
  public final ImageView ivValueCheck;

  private DeviceValueItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvValueName, @NonNull ImageView ivValueCheck) {
    this.rootView = rootView;
    this.tvValueName = tvValueName;
    this.ivValueCheck = ivValueCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_value_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceValueItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_value_name;
      TextView tvValueName = ViewBindings.findChildViewById(rootView, id);
      if (tvValueName == null) {
        break missingId;
      }

      id = R.id.iv_value_check;
      ImageView ivValueCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivValueCheck == null) {
        break missingId;
      }

      return new DeviceValueItemBinding((LinearLayout) rootView, tvValueName, ivValueCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
