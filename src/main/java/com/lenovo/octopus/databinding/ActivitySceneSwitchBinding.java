/*
 * Exposes the activity_scene_switch layout as typed fields: a LinearLayout root holding an image,
 * a nested LinearLayout, a RecyclerView and two TextViews. The inflate overloads produce the tree
 * and call bind. bind checks the five child IDs in turn and constructs the binding only when all
 * of them resolve. No field is reassigned after construction.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

public final class ActivitySceneSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagDeviceEmpty;

  @NonNull
  public final LinearLayout llTipsNone;

  @NonNull
  public final RecyclerView rcySceneSwitchScene;

  @NonNull
  public final TextView tvTipsEmptyDevice;

  @NonNull
  public final TextView tvTipsNone;

  private ActivitySceneSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imagDeviceEmpty, @NonNull LinearLayout llTipsNone,
      @NonNull RecyclerView rcySceneSwitchScene, @NonNull TextView tvTipsEmptyDevice,
      @NonNull TextView tvTipsNone) {
    this.rootView = rootView;
    this.imagDeviceEmpty = imagDeviceEmpty;
    this.llTipsNone = llTipsNone;
    this.rcySceneSwitchScene = rcySceneSwitchScene;
    this.tvTipsEmptyDevice = tvTipsEmptyDevice;
    this.tvTipsNone = tvTipsNone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the returned root is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scene_switch, parent, false);
    // When attachToParent is true, parent must be non-null despite its @Nullable mark, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and a null result breaks out with id still set to that view's
    // ID, so only the first missing view is reported; if both ll_tips_none and tv_tips_none are
    // absent, the error names ll_tips_none.
    missingId: {
      id = R.id.imag_device_empty;
      ImageView imagDeviceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imagDeviceEmpty == null) {
        break missingId;
      }

      id = R.id.ll_tips_none;
      LinearLayout llTipsNone = ViewBindings.findChildViewById(rootView, id);
      if (llTipsNone == null) {
        break missingId;
      }

      id = R.id.rcy_scene_switch_scene;
      RecyclerView rcySceneSwitchScene = ViewBindings.findChildViewById(rootView, id);
      if (rcySceneSwitchScene == null) {
        break missingId;
      }

      id = R.id.tv_tips_empty_device;
      TextView tvTipsEmptyDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsEmptyDevice == null) {
        break missingId;
      }

      id = R.id.tv_tips_none;
      TextView tvTipsNone = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsNone == null) {
        break missingId;
      }

      return new ActivitySceneSwitchBinding((LinearLayout) rootView, imagDeviceEmpty, llTipsNone,
          rcySceneSwitchScene, tvTipsEmptyDevice, tvTipsNone);
    }
    // getResourceName gives the full resource name for the message, and the thrown type is
    // NullPointerException even though the cause is a layout that lacks a view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
