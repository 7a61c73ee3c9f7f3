package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;
import com.alratec.views.HomeTextView;

/**
 * Binds item_whole_house_light_adapter: a light group with icon, name, room, brightness, switch
 * and the all-on and all-off actions.
 */
public final class ItemWholeHouseLightAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HomeTextView htvRoomName;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSeekbar;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final TextView lightValue;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final FrameLayout seekbarBar;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpen;

  private ItemWholeHouseLightAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull HomeTextView htvRoomName, @NonNull LinearLayout info, @NonNull ImageView ivIcon,
      @NonNull ImageView ivSeekbar, @NonNull ImageView ivSwitch, @NonNull TextView lightValue,
      @NonNull SeekBar seekbar, @NonNull FrameLayout seekbarBar, @NonNull TextView tvClose,
      @NonNull TextView tvName, @NonNull TextView tvOpen) {
    this.rootView = rootView;
    this.htvRoomName = htvRoomName;
    this.info = info;
    this.ivIcon = ivIcon;
    this.ivSeekbar = ivSeekbar;
    this.ivSwitch = ivSwitch;
    this.lightValue = lightValue;
    this.seekbar = seekbar;
    this.seekbarBar = seekbarBar;
    this.tvClose = tvClose;
    this.tvName = tvName;
    this.tvOpen = tvOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWholeHouseLightAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWholeHouseLightAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_whole_house_light_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWholeHouseLightAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.htv_room_name;
      HomeTextView htvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (htvRoomName == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_seekbar;
      ImageView ivSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (ivSeekbar == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.light_value;
      TextView lightValue = ViewBindings.findChildViewById(rootView, id);
      if (lightValue == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.seekbar_bar;
      FrameLayout seekbarBar = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBar == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      return new ItemWholeHouseLightAdapterBinding((LinearLayout) rootView, htvRoomName, info,
          ivIcon, ivSeekbar, ivSwitch, lightValue, seekbar, seekbarBar, tvClose, tvName, tvOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
