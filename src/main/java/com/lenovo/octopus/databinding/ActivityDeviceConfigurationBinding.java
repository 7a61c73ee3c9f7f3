/*
 * Gives typed access to the views of the activity_device_configuration layout, whose root is a
 * LinearLayout. Both inflate overloads create the view tree and hand it to bind. bind looks up
 * seven child views by id, then either wraps them and the root in a new instance or throws if one
 * is absent. The fields are final and set once in the private constructor, so a binding always
 * refers to the one tree it was built from.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lenovo.octopus.R;

public final class ActivityDeviceConfigurationBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot, which returns it typed
   * as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView config2;

  @NonNull
  public final TextView config3;

  @NonNull
  public final ImageButton ibDeviceConfigBack;

  @NonNull
  public final ImageView ivDeviceConfig;

  @NonNull
  public final SimpleDraweeView ivDeviceResetConfigAnim;

  @NonNull
  public final RelativeLayout rlAddSuccssed;

  @NonNull
  public final RelativeLayout rlDeviceConfig;

  /**
   * Private, so instances come only from bind, and only after every required view has been found.
   */
  private ActivityDeviceConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView config2, @NonNull TextView config3, @NonNull ImageButton ibDeviceConfigBack,
      @NonNull ImageView ivDeviceConfig, @NonNull SimpleDraweeView ivDeviceResetConfigAnim,
      @NonNull RelativeLayout rlAddSuccssed, @NonNull RelativeLayout rlDeviceConfig) {
    this.rootView = rootView;
    this.config2 = config2;
    this.config3 = config3;
    this.ibDeviceConfigBack = ibDeviceConfigBack;
    this.ivDeviceConfig = ivDeviceConfig;
    this.ivDeviceResetConfigAnim = ivDeviceResetConfigAnim;
    this.rlAddSuccssed = rlAddSuccssed;
    this.rlDeviceConfig = rlDeviceConfig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached anywhere and gets no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built for it. Attaching is left
    // to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_device_configuration, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigurationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching. A break out of this labelled block
    // therefore leaves id holding the first view that was not found. Lookups run in the order
    // shown and stop at the first miss.
    missingId: {
      id = R.id.config_2;
      TextView config2 = ViewBindings.findChildViewById(rootView, id);
      if (config2 == null) {
        break missingId;
      }

      id = R.id.config_3;
      TextView config3 = ViewBindings.findChildViewById(rootView, id);
      if (config3 == null) {
        break missingId;
      }

      id = R.id.ib_device_config_back;
      ImageButton ibDeviceConfigBack = ViewBindings.findChildViewById(rootView, id);
      if (ibDeviceConfigBack == null) {
        break missingId;
      }

      id = R.id.iv_device_config;
      ImageView ivDeviceConfig = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceConfig == null) {
        break missingId;
      }

      id = R.id.iv_device_reset_config_anim;
      SimpleDraweeView ivDeviceResetConfigAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceResetConfigAnim == null) {
        break missingId;
      }

      id = R.id.rl_add_succssed;
      RelativeLayout rlAddSuccssed = ViewBindings.findChildViewById(rootView, id);
      if (rlAddSuccssed == null) {
        break missingId;
      }

      id = R.id.rl_device_config;
      RelativeLayout rlDeviceConfig = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceConfig == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityDeviceConfigurationBinding((LinearLayout) rootView, config2, config3,
          ibDeviceConfigBack, ivDeviceConfig, ivDeviceResetConfigAnim, rlAddSuccssed,
          rlDeviceConfig);
    }
    // getResourceName turns the numeric id into its resource name. For example, if config_2 is
    // found but config_3 is not, id still holds R.id.config_3, and the message ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
