/*
 * Wraps eight image views that the layout places directly into a caller-supplied container, rather
 * than under a root of its own. inflate adds the layout's children to the given parent and then
 * binds against that parent. bind searches the given view for each ID in a fixed order. It throws
 * a NullPointerException naming the first absent ID, otherwise it returns the wrapper.
 */
package com.calverex.smart.light.scene.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.light.scene.plug.R;

public final class LightSceneLayoutAttributeFuncPanelBinding implements ViewBinding {
  /**
   * Holds whatever view was given to bind. After inflate, this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLightBright;

  @NonNull
  public final ImageView ivLightColour;

  @NonNull
  public final ImageView ivLightCustom;

  @NonNull
  public final ImageView ivLightMusic;

  @NonNull
  public final ImageView ivLightNoAction;

  @NonNull
  public final ImageView ivLightScene;

  @NonNull
  public final ImageView ivLightTemp;

  @NonNull
  public final ImageView ivShadow;

  private LightSceneLayoutAttributeFuncPanelBinding(@NonNull View rootView,
      @NonNull ImageView ivLightBright, @NonNull ImageView ivLightColour,
      @NonNull ImageView ivLightCustom, @NonNull ImageView ivLightMusic,
      @NonNull ImageView ivLightNoAction, @NonNull ImageView ivLightScene,
      @NonNull ImageView ivLightTemp, @NonNull ImageView ivShadow) {
    this.rootView = rootView;
    this.ivLightBright = ivLightBright;
    this.ivLightColour = ivLightColour;
    this.ivLightCustom = ivLightCustom;
    this.ivLightMusic = ivLightMusic;
    this.ivLightNoAction = ivLightNoAction;
    this.ivLightScene = ivLightScene;
    this.ivLightTemp = ivLightTemp;
    this.ivShadow = ivShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LightSceneLayoutAttributeFuncPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not checked at run time, so this explicit test makes a null parent
    // fail with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is not
    // needed because the parent serves as the root.
    inflater.inflate(R.layout.light_scene_layout_attribute_func_panel, parent);
    // Binding on parent works because the inflated children now sit inside it, so the lookups
    // below can find them there.
    return bind(parent);
  }

  @NonNull
  public static LightSceneLayoutAttributeFuncPanelBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Eight lookups follow the field order from iv_light_bright to ivShadow. A layout lacking
    // iv_light_music and ivShadow reports iv_light_music, because the search stops at the first
    // gap.
    missingId: {
      id = R.id.iv_light_bright;
      ImageView ivLightBright = ViewBindings.findChildViewById(rootView, id);
      if (ivLightBright == null) {
        break missingId;
      }

      id = R.id.iv_light_colour;
      ImageView ivLightColour = ViewBindings.findChildViewById(rootView, id);
      if (ivLightColour == null) {
        break missingId;
      }

      id = R.id.iv_light_custom;
      ImageView ivLightCustom = ViewBindings.findChildViewById(rootView, id);
      if (ivLightCustom == null) {
        break missingId;
      }

      id = R.id.iv_light_music;
      ImageView ivLightMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivLightMusic == null) {
        break missingId;
      }

      id = R.id.iv_light_no_action;
      ImageView ivLightNoAction = ViewBindings.findChildViewById(rootView, id);
      if (ivLightNoAction == null) {
        break missingId;
      }

      id = R.id.iv_light_scene;
      ImageView ivLightScene = ViewBindings.findChildViewById(rootView, id);
      if (ivLightScene == null) {
        break missingId;
      }

      id = R.id.iv_light_temp;
      ImageView ivLightTemp = ViewBindings.findChildViewById(rootView, id);
      if (ivLightTemp == null) {
        break missingId;
      }

      id = R.id.ivShadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      // No cast is applied here, unlike bindings whose root type is fixed, so any view containing
      // all eight IDs can be bound.
      return new LightSceneLayoutAttributeFuncPanelBinding(rootView, ivLightBright, ivLightColour,
          ivLightCustom, ivLightMusic, ivLightNoAction, ivLightScene, ivLightTemp, ivShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
