/*
 * Holds the LinearLayout root of the activity_scene_select_trigger layout and thirteen of its
 * child views as final fields. inflate builds the tree from the layout resource and passes it to
 * bind. bind looks up every child by ID in a fixed order and calls the private constructor only
 * when all thirteen are present; otherwise it throws, naming the first ID it could not find. The
 * fields are set once and never reassigned, so a binding stays tied to the tree it was built from.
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

public final class ActivitySceneSelectTriggerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddLcui;

  @NonNull
  public final ImageView ivSelectAuto;

  @NonNull
  public final ImageView ivSelectHandJob;

  @NonNull
  public final ImageView ivSelectLcui;

  @NonNull
  public final LinearLayout llSelectAuto;

  @NonNull
  public final LinearLayout llSelectHandJob;

  @NonNull
  public final LinearLayout llSelectLcui;

  @NonNull
  public final LinearLayout llShowLcui;

  @NonNull
  public final RelativeLayout rlEditGadget;

  @NonNull
  public final RelativeLayout rlEditLcui;

  @NonNull
  public final RecyclerView rvConditionGadget;

  @NonNull
  public final TextView tvAutoTips;

  @NonNull
  public final TextView tvEditLcui;

  /**
   * Private so that instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private ActivitySceneSelectTriggerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAddLcui, @NonNull ImageView ivSelectAuto,
      @NonNull ImageView ivSelectHandJob, @NonNull ImageView ivSelectLcui,
      @NonNull LinearLayout llSelectAuto, @NonNull LinearLayout llSelectHandJob,
      @NonNull LinearLayout llSelectLcui, @NonNull LinearLayout llShowLcui,
      @NonNull RelativeLayout rlEditGadget, @NonNull RelativeLayout rlEditLcui,
      @NonNull RecyclerView rvConditionGadget, @NonNull TextView tvAutoTips,
      @NonNull TextView tvEditLcui) {
    this.rootView = rootView;
    this.ivAddLcui = ivAddLcui;
    this.ivSelectAuto = ivSelectAuto;
    this.ivSelectHandJob = ivSelectHandJob;
    this.ivSelectLcui = ivSelectLcui;
    this.llSelectAuto = llSelectAuto;
    this.llSelectHandJob = llSelectHandJob;
    this.llSelectLcui = llSelectLcui;
    this.llShowLcui = llShowLcui;
    this.rlEditGadget = rlEditGadget;
    this.rlEditLcui = rlEditLcui;
    this.rvConditionGadget = rvConditionGadget;
    this.tvAutoTips = tvAutoTips;
    this.tvEditLcui = tvEditLcui;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneSelectTriggerBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent, so the caller has to place getRoot() in the view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneSelectTriggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, which
    // bind needs; attaching is then done explicitly, and a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_scene_select_trigger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneSelectTriggerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, and a null result breaks out of this
    // labeled block, so checking stops at the first missing view and later IDs are never searched.
    missingId: {
      id = R.id.iv_add_lcui;
      ImageView ivAddLcui = ViewBindings.findChildViewById(rootView, id);
      if (ivAddLcui == null) {
        break missingId;
      }

      id = R.id.iv_select_auto;
      ImageView ivSelectAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAuto == null) {
        break missingId;
      }

      id = R.id.iv_select_hand_job;
      ImageView ivSelectHandJob = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectHandJob == null) {
        break missingId;
      }

      id = R.id.iv_select_lcui;
      ImageView ivSelectLcui = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectLcui == null) {
        break missingId;
      }

      id = R.id.ll_select_auto;
      LinearLayout llSelectAuto = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAuto == null) {
        break missingId;
      }

      id = R.id.ll_select_hand_job;
      LinearLayout llSelectHandJob = ViewBindings.findChildViewById(rootView, id);
      if (llSelectHandJob == null) {
        break missingId;
      }

      id = R.id.ll_select_lcui;
      LinearLayout llSelectLcui = ViewBindings.findChildViewById(rootView, id);
      if (llSelectLcui == null) {
        break missingId;
      }

      id = R.id.ll_show_lcui;
      LinearLayout llShowLcui = ViewBindings.findChildViewById(rootView, id);
      if (llShowLcui == null) {
        break missingId;
      }

      id = R.id.rl_edit_gadget;
      RelativeLayout rlEditGadget = ViewBindings.findChildViewById(rootView, id);
      if (rlEditGadget == null) {
        break missingId;
      }

      id = R.id.rl_edit_lcui;
      RelativeLayout rlEditLcui = ViewBindings.findChildViewById(rootView, id);
      if (rlEditLcui == null) {
        break missingId;
      }

      id = R.id.rv_condition_gadget;
      RecyclerView rvConditionGadget = ViewBindings.findChildViewById(rootView, id);
      if (rvConditionGadget == null) {
        break missingId;
      }

      id = R.id.tv_auto_tips;
      TextView tvAutoTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoTips == null) {
        break missingId;
      }

      id = R.id.tv_edit_lcui;
      TextView tvEditLcui = ViewBindings.findChildViewById(rootView, id);
      if (tvEditLcui == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a root of another type fails
      // here with ClassCastException rather than with a missing-view message.
      return new ActivitySceneSelectTriggerBinding((LinearLayout) rootView, ivAddLcui,
          ivSelectAuto, ivSelectHandJob, ivSelectLcui, llSelectAuto, llSelectHandJob,
          llSelectLcui, llShowLcui, rlEditGadget, rlEditLcui, rvConditionGadget, tvAutoTips,
          tvEditLcui);
    }
    // The resource name is looked up only on the failure path, so a successful bind does no string
    // work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
