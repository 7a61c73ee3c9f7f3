/*
 * Wraps one inflated item layout holding a background image, a help icon, a name label and a
 * selection marker view. Each one is exposed as a final public field set once by the private
 * constructor. Inflation hands its fresh root to bind, which finds the four children by ID and
 * throws a NullPointerException naming the first one that is absent.
 */
package com.calverex.smart.light.scene.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.light.scene.plug.R;

public final class LightSceneItemSceneTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivBg;

  @NonNull
  public final ImageView ivFaq;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as plain View, so any view class carrying view_selected satisfies the lookup.
   */
  @NonNull
  public final View viewSelected;

  private LightSceneItemSceneTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivBg, @NonNull ImageView ivFaq, @NonNull TextView tvName,
      @NonNull View viewSelected) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivFaq = ivFaq;
    this.tvName = tvName;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightSceneItemSceneTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightSceneItemSceneTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater never attaches the root itself. Only
    // attachToParent decides whether addView runs, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.light_scene_item_scene_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightSceneItemSceneTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The lookups run in a fixed order: iv_bg, iv_faq, tv_name, view_selected. If both iv_faq and
    // tv_name are missing, only iv_faq is reported.
    missingId: {
      id = R.id.iv_bg;
      SimpleDraweeView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_faq;
      ImageView ivFaq = ViewBindings.findChildViewById(rootView, id);
      if (ivFaq == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_selected;
      View viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type fails with ClassCastException
      // rather than the missing-view message.
      return new LightSceneItemSceneTypeBinding((ConstraintLayout) rootView, ivBg, ivFaq, tvName,
          viewSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
