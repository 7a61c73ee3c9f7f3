/*
 * Wraps a layout whose root LinearLayout holds a Lottie animation view. The root serves both as
 * getRoot and as the llRoot field. Inflation hands the fresh root to bind, which finds the
 * animation view by ID and throws a NullPointerException naming it when it is absent.
 */
package com.calverex.smart.light.scene.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.light.scene.plug.R;

public final class LightSceneLayoutMusicFloatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lavAnimation;

  @NonNull
  public final LinearLayout llRoot;

  private LightSceneLayoutMusicFloatBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lavAnimation, @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.lavAnimation = lavAnimation;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightSceneLayoutMusicFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightSceneLayoutMusicFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached, and attachToParent alone triggers addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.light_scene_layout_music_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightSceneLayoutMusicFloatBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // This is the only lookup, so lavAnimation is the only ID the exception can report.
      id = R.id.lavAnimation;
      LottieAnimationView lavAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lavAnimation == null) {
        break missingId;
      }

      // llRoot is the root itself, not a child, so it needs no lookup. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout llRoot = (LinearLayout) rootView;

      return new LightSceneLayoutMusicFloatBinding((LinearLayout) rootView, lavAnimation, llRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
