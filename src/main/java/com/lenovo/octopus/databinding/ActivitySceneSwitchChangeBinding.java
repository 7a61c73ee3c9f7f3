/*
 * Binds activity_scene_switch_change, a LinearLayout root with two parallel groups of views, each
 * made of a RelativeLayout, an ImageView and a TextView, one named close and one named open.
 * inflate delegates to bind, which looks up all six children by ID and builds the binding only
 * when each one is found. The close views are checked before the open ones, and that order decides
 * which ID an error reports.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

public final class ActivitySceneSwitchChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sceneSwitchCloseImg;

  @NonNull
  public final RelativeLayout sceneSwitchCloseLayout;

  @NonNull
  public final TextView sceneSwitchCloseTv;

  @NonNull
  public final ImageView sceneSwitchOpenImg;

  @NonNull
  public final RelativeLayout sceneSwitchOpenLayout;

  @NonNull
  public final TextView sceneSwitchOpenTv;

  /**
   * Private so that a binding is created only through bind, after all six references have passed a
   * null check.
   */
  private ActivitySceneSwitchChangeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView sceneSwitchCloseImg, @NonNull RelativeLayout sceneSwitchCloseLayout,
      @NonNull TextView sceneSwitchCloseTv, @NonNull ImageView sceneSwitchOpenImg,
      @NonNull RelativeLayout sceneSwitchOpenLayout, @NonNull TextView sceneSwitchOpenTv) {
    this.rootView = rootView;
    this.sceneSwitchCloseImg = sceneSwitchCloseImg;
    this.sceneSwitchCloseLayout = sceneSwitchCloseLayout;
    this.sceneSwitchCloseTv = sceneSwitchCloseTv;
    this.sceneSwitchOpenImg = sceneSwitchOpenImg;
    this.sceneSwitchOpenLayout = sceneSwitchOpenLayout;
    this.sceneSwitchOpenTv = sceneSwitchOpenTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneSwitchChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneSwitchChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; inflating with false returns the layout root
    // itself, which bind requires, and the root is added to parent only on request.
    View root = inflater.inflate(R.layout.activity_scene_switch_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneSwitchChangeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and lands on the error path with id holding the
    // ID of the view not found; if scene_switch_open_tv alone were missing, every earlier check
    // would pass and the message would name it.
    missingId: {
      id = R.id.scene_switch_close_img;
      ImageView sceneSwitchCloseImg = ViewBindings.findChildViewById(rootView, id);
      if (sceneSwitchCloseImg == null) {
        break missingId;
      }

      id = R.id.scene_switch_close_layout;
      RelativeLayout sceneSwitchCloseLayout = ViewBindings.findChildViewById(rootView, id);
      if (sceneSwitchCloseLayout == null) {
        break missingId;
      }

      id = R.id.scene_switch_close_tv;
      TextView sceneSwitchCloseTv = ViewBindings.findChildViewById(rootView, id);
      if (sceneSwitchCloseTv == null) {
        break missingId;
      }

      id = R.id.scene_switch_open_img;
      ImageView sceneSwitchOpenImg = ViewBindings.findChildViewById(rootView, id);
      if (sceneSwitchOpenImg == null) {
        break missingId;
      }

      id = R.id.scene_switch_open_layout;
      RelativeLayout sceneSwitchOpenLayout = ViewBindings.findChildViewById(rootView, id);
      if (sceneSwitchOpenLayout == null) {
        break missingId;
      }

      id = R.id.scene_switch_open_tv;
      TextView sceneSwitchOpenTv = ViewBindings.findChildViewById(rootView, id);
      if (sceneSwitchOpenTv == null) {
        break missingId;
      }

      // All six references point into the tree under rootView; the root is cast to LinearLayout
      // here, which throws ClassCastException if the layout root is of another type.
      return new ActivitySceneSwitchChangeBinding((LinearLayout) rootView, sceneSwitchCloseImg,
          sceneSwitchCloseLayout, sceneSwitchCloseTv, sceneSwitchOpenImg, sceneSwitchOpenLayout,
          sceneSwitchOpenTv);
    }
    // Converts the numeric ID into its resource name so the exception text identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
