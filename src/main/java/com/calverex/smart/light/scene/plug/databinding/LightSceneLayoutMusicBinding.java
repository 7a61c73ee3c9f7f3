/*
 * Wraps a layout whose root is a FrameLayout holding a Lottie animation view and a LinearLayout.
 * The root is exposed both through getRoot and as the flRoot field. Inflation passes the new root
 * to bind, which casts it and looks up the two children. A missing child ends in a
 * NullPointerException naming its ID.
 */
package com.calverex.smart.light.scene.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.light.scene.plug.R;

public final class LightSceneLayoutMusicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills both from the one root.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final LottieAnimationView lavAnimation;

  @NonNull
  public final LinearLayout llRoot;

  private LightSceneLayoutMusicBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull LottieAnimationView lavAnimation, @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.lavAnimation = lavAnimation;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightSceneLayoutMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightSceneLayoutMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params while leaving
    // attachment to the addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.light_scene_layout_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightSceneLayoutMusicBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // This cast comes before any lookup, so a non-FrameLayout root fails with
      // ClassCastException. flRoot itself can never lead to the missing-view message.
      FrameLayout flRoot = (FrameLayout) rootView;

      // Only lavAnimation and llRoot are searched, so the exception can name just these two IDs,
      // with lavAnimation reported when both are absent.
      id = R.id.lavAnimation;
      LottieAnimationView lavAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lavAnimation == null) {
        break missingId;
      }

      id = R.id.llRoot;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      return new LightSceneLayoutMusicBinding((FrameLayout) rootView, flRoot, lavAnimation, llRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
