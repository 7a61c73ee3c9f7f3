/*
 * Gives typed access to the views of the activity_device_offline_more_tips layout, whose root is a
 * ConstraintLayout. bind finds two image views, a text view and an included title bar by id,
 * throwing a NullPointerException that names the first one missing. It wraps the title bar in a
 * nested CommonTitleLayoutBinding. inflate creates the tree and defers to bind, and clRoot ends up
 * as the same object as the private root.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

public final class ActivityDeviceOfflineMoreTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bg1;

  @NonNull
  public final AppCompatImageView bg2;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it equals what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatTextView line1;

  /**
   * A nested binding over the included title view, required: bind throws instead of leaving it
   * null.
   */
  @NonNull
  public final CommonTitleLayoutBinding title;

  /**
   * Private; bind passes rootView both as the root and as clRoot.
   */
  private ActivityDeviceOfflineMoreTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bg1, @NonNull AppCompatImageView bg2,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatTextView line1,
      @NonNull CommonTitleLayoutBinding title) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.clRoot = clRoot;
    this.line1 = line1;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceOfflineMoreTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceOfflineMoreTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_device_offline_more_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceOfflineMoreTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is recorded before its lookup, so after a break id names the first missing view, and
    // no later view is searched.
    missingId: {
      id = R.id.bg_1;
      AppCompatImageView bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.bg_2;
      AppCompatImageView bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      // The root doubles as cl_root, so no lookup is made. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.line1;
      AppCompatTextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up as a plain View because it is wrapped in a nested binding two lines below, not
      // stored directly.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      CommonTitleLayoutBinding binding_title = CommonTitleLayoutBinding.bind(title);

      return new ActivityDeviceOfflineMoreTipsBinding((ConstraintLayout) rootView, bg1, bg2, clRoot,
          line1, binding_title);
    }
    // For example, if bg_1 is present but bg_2 is absent, id still holds R.id.bg_2, and the
    // message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
