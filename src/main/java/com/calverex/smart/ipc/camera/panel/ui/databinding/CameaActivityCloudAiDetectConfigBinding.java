/*
 * Binds the cloud AI detection settings screen: a ConstraintLayout root holding an included
 * toolbar, a switch row with a title and subtitle, and a list with its own title. Callers use
 * either inflate overload, and both end in bind. bind resolves every child by ID in a fixed order
 * and passes them to the private constructor, so a returned binding has all fields set. The
 * included toolbar is exposed as its own binding object rather than as a raw view.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.ui.databinding.CameraNewuiPanelMoreToolbarTopViewBinding;
import com.calverex.smart.uispecs.component.SwitchButton;

/**
 * Instances come only from bind, because the constructor is private, and every field is final and
 * set once.
 */
public final class CameaActivityCloudAiDetectConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final RecyclerView rvAiDetectList;

  @NonNull
  public final RelativeLayout rvConfigSwitch;

  @NonNull
  public final SwitchButton sbAiDetectConfig;

  @NonNull
  public final TextView tvAiDetectListTitle;

  @NonNull
  public final TextView tvConfigSwitchSubtitle;

  @NonNull
  public final TextView tvConfigSwitchTitle;

  @NonNull
  public static CameaActivityCloudAiDetectConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameaActivityCloudAiDetectConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachment turned off, so the root is attached only by the addView
    // call below. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.camea_activity_cloud_ai_detect_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private CameaActivityCloudAiDetectConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull RecyclerView rvAiDetectList, @NonNull RelativeLayout rvConfigSwitch,
      @NonNull SwitchButton sbAiDetectConfig, @NonNull TextView tvAiDetectListTitle,
      @NonNull TextView tvConfigSwitchSubtitle, @NonNull TextView tvConfigSwitchTitle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvAiDetectList = rvAiDetectList;
    this.rvConfigSwitch = rvConfigSwitch;
    this.sbAiDetectConfig = sbAiDetectConfig;
    this.tvAiDetectListTitle = tvAiDetectListTitle;
    this.tvConfigSwitchSubtitle = tvConfigSwitchSubtitle;
    this.tvConfigSwitchTitle = tvConfigSwitchTitle;
  }

  @NonNull
  public static CameaActivityCloudAiDetectConfigBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, which names its ID.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if the switch row is
    // absent, id holds R.id.rv_config_switch at the break, and that name is reported even if later
    // views are also missing.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The included layout's root is wrapped by its own binding class before the remaining
      // lookups run. Its inner views are reached through actionBarLayout, not through IDs looked
      // up on this screen.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.rv_ai_detect_list;
      RecyclerView rvAiDetectList = ViewBindings.findChildViewById(rootView, id);
      if (rvAiDetectList == null) {
        break missingId;
      }

      id = R.id.rv_config_switch;
      RelativeLayout rvConfigSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rvConfigSwitch == null) {
        break missingId;
      }

      id = R.id.sb_ai_detect_config;
      SwitchButton sbAiDetectConfig = ViewBindings.findChildViewById(rootView, id);
      if (sbAiDetectConfig == null) {
        break missingId;
      }

      id = R.id.tv_ai_detect_list_title;
      TextView tvAiDetectListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAiDetectListTitle == null) {
        break missingId;
      }

      id = R.id.tv_config_switch_subtitle;
      TextView tvConfigSwitchSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigSwitchSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_config_switch_title;
      TextView tvConfigSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigSwitchTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type ends in
      // ClassCastException, not in the missing-view exception.
      return new CameaActivityCloudAiDetectConfigBinding((ConstraintLayout) rootView,
          binding_actionBarLayout, rvAiDetectList, rvConfigSwitch, sbAiDetectConfig,
          tvAiDetectListTitle, tvConfigSwitchSubtitle, tvConfigSwitchTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
