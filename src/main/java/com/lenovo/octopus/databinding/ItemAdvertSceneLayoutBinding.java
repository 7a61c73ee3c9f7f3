package com.lenovo.octopus.databinding;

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

import com.lenovo.octopus.R;

/**
 * Binds item_advert_scene_layout: the advert picture, its close button and the divider.
 */
public final class ItemAdvertSceneLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final View ivDivide;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llDeleteParent;

  private ItemAdvertSceneLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteText,
      @NonNull View ivDivide, @NonNull ImageView ivIcon, @NonNull LinearLayout llDeleteParent) {
    this.rootView = rootView;
    this.deleteText = deleteText;
    this.ivDivide = ivDivide;
    this.ivIcon = ivIcon;
    this.llDeleteParent = llDeleteParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertSceneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertSceneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_advert_scene_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertSceneLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.delete_text;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.iv_divide;
      View ivDivide = ViewBindings.findChildViewById(rootView, id);
      if (ivDivide == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_delete_parent;
      LinearLayout llDeleteParent = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteParent == null) {
        break missingId;
      }

      return new ItemAdvertSceneLayoutBinding((LinearLayout) rootView, deleteText, ivDivide, ivIcon,
          llDeleteParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
