/*
 * Wraps the activity_scene_setting_attribute layout, which has a LinearLayout root with one
 * required RecyclerView. bind throws a NullPointerException naming setting_attribute_recyclerview
 * when that view is absent. Otherwise it returns a binding whose getRoot is the view it was given.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

public final class ActivitySceneSettingAttributeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView settingAttributeRecyclerview;

  private ActivitySceneSettingAttributeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView settingAttributeRecyclerview) {
    this.rootView = rootView;
    this.settingAttributeRecyclerview = settingAttributeRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneSettingAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneSettingAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only when attachToParent is true, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_scene_setting_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneSettingAttributeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.setting_attribute_recyclerview;
      RecyclerView settingAttributeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (settingAttributeRecyclerview == null) {
        break missingId;
      }

      return new ActivitySceneSettingAttributeBinding((LinearLayout) rootView,
          settingAttributeRecyclerview);
    }
    // Only one lookup exists here, so id is always R.id.setting_attribute_recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
