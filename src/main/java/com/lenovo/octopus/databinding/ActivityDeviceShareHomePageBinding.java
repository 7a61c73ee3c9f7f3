package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

/**
 * Binds activity_device_share_home_page: back, the two tab bars with their underline, the add icon
 * and the fragment frame.
 */
public final class ActivityDeviceShareHomePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout deviceReceivedBar;

  @NonNull
  public final View deviceReceivedLine;

  @NonNull
  public final TextView deviceReceivedText;

  @NonNull
  public final RelativeLayout deviceShareBar;

  @NonNull
  public final FrameLayout deviceShareFl;

  @NonNull
  public final View deviceShareLine;

  @NonNull
  public final TextView deviceShareText;

  @NonNull
  public final ImageView imgAdd;

  private ActivityDeviceShareHomePageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull RelativeLayout deviceReceivedBar,
      @NonNull View deviceReceivedLine, @NonNull TextView deviceReceivedText,
      @NonNull RelativeLayout deviceShareBar, @NonNull FrameLayout deviceShareFl,
      @NonNull View deviceShareLine, @NonNull TextView deviceShareText, @NonNull ImageView imgAdd) {
    this.rootView = rootView;
    this.back = back;
    this.deviceReceivedBar = deviceReceivedBar;
    this.deviceReceivedLine = deviceReceivedLine;
    this.deviceReceivedText = deviceReceivedText;
    this.deviceShareBar = deviceShareBar;
    this.deviceShareFl = deviceShareFl;
    this.deviceShareLine = deviceShareLine;
    this.deviceShareText = deviceShareText;
    this.imgAdd = imgAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceShareHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceShareHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_share_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceShareHomePageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.device_received_bar;
      RelativeLayout deviceReceivedBar = ViewBindings.findChildViewById(rootView, id);
      if (deviceReceivedBar == null) {
        break missingId;
      }

      id = R.id.device_received_line;
      View deviceReceivedLine = ViewBindings.findChildViewById(rootView, id);
      if (deviceReceivedLine == null) {
        break missingId;
      }

      id = R.id.device_received_text;
      TextView deviceReceivedText = ViewBindings.findChildViewById(rootView, id);
      if (deviceReceivedText == null) {
        break missingId;
      }

      id = R.id.device_share_bar;
      RelativeLayout deviceShareBar = ViewBindings.findChildViewById(rootView, id);
      if (deviceShareBar == null) {
        break missingId;
      }

      id = R.id.device_share_fl;
      FrameLayout deviceShareFl = ViewBindings.findChildViewById(rootView, id);
      if (deviceShareFl == null) {
        break missingId;
      }

      id = R.id.device_share_line;
      View deviceShareLine = ViewBindings.findChildViewById(rootView, id);
      if (deviceShareLine == null) {
        break missingId;
      }

      id = R.id.device_share_text;
      TextView deviceShareText = ViewBindings.findChildViewById(rootView, id);
      if (deviceShareText == null) {
        break missingId;
      }

      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      return new ActivityDeviceShareHomePageBinding((LinearLayout) rootView, back,
          deviceReceivedBar, deviceReceivedLine, deviceReceivedText, deviceShareBar, deviceShareFl,
          deviceShareLine, deviceShareText, imgAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
