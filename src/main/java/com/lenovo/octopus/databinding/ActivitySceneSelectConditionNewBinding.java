/*
 * Holds typed references to the views of the activity_scene_select_condition_new layout. The
 * inflate overloads build the view tree and pass it to bind. bind resolves each required child by
 * ID and calls the private constructor only after every lookup succeeds. The root must be a
 * LinearLayout, and it is exposed both through getRoot and as rlRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

public final class ActivitySceneSelectConditionNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlAddConditionDevice;

  @NonNull
  public final RelativeLayout rlAddTiming;

  /**
   * Refers to the same LinearLayout object as rootView, because bind takes it from the cast root
   * rather than from an ID lookup.
   */
  @NonNull
  public final LinearLayout rlRoot;

  @NonNull
  public final RecyclerView rvConditionGadget;

  @NonNull
  public final TextView tvAddConditionTips;

  @NonNull
  public final TextView tvTipsCreate;

  private ActivitySceneSelectConditionNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout rlAddConditionDevice,
      @NonNull RelativeLayout rlAddTiming, @NonNull LinearLayout rlRoot,
      @NonNull RecyclerView rvConditionGadget, @NonNull TextView tvAddConditionTips,
      @NonNull TextView tvTipsCreate) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rlAddConditionDevice = rlAddConditionDevice;
    this.rlAddTiming = rlAddTiming;
    this.rlRoot = rlRoot;
    this.rvConditionGadget = rvConditionGadget;
    this.tvAddConditionTips = tvAddConditionTips;
    this.tvTipsCreate = tvTipsCreate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneSelectConditionNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneSelectConditionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, which bind needs, and attaching is then
    // done by hand below; a true attachToParent with a null parent fails at parent.addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_scene_select_condition_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneSelectConditionNewBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so a null result breaks out of this block with id
    // still holding the missing ID; if iv_icon and rl_add_timing were both absent, the message
    // would name iv_icon because it is checked first.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rl_add_condition_device;
      RelativeLayout rlAddConditionDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlAddConditionDevice == null) {
        break missingId;
      }

      id = R.id.rl_add_timing;
      RelativeLayout rlAddTiming = ViewBindings.findChildViewById(rootView, id);
      if (rlAddTiming == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root itself is reused; the cast throws
      // ClassCastException if the inflated root is not a LinearLayout.
      LinearLayout rlRoot = (LinearLayout) rootView;

      id = R.id.rv_condition_gadget;
      RecyclerView rvConditionGadget = ViewBindings.findChildViewById(rootView, id);
      if (rvConditionGadget == null) {
        break missingId;
      }

      id = R.id.tv_add_condition_tips;
      TextView tvAddConditionTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAddConditionTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_create;
      TextView tvTipsCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsCreate == null) {
        break missingId;
      }

      return new ActivitySceneSelectConditionNewBinding((LinearLayout) rootView, ivIcon,
          rlAddConditionDevice, rlAddTiming, rlRoot, rvConditionGadget, tvAddConditionTips,
          tvTipsCreate);
    }
    // Reached only through a break, so exactly one missing view is reported, with getResourceName
    // turning its numeric ID into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
