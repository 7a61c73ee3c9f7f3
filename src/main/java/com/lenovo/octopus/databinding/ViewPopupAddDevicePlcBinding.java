/*
 * Binds the view_popup_add_device_plc layout, a LinearLayout root holding four text views. inflate
 * builds the tree and bind resolves its children, so each field of a binding is set and non-null.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

public final class ViewPopupAddDevicePlcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout as rootView, since bind obtains it by casting the root.
   */
  @NonNull
  public final LinearLayout popLayout;

  @NonNull
  public final TextView tvAddMore;

  @NonNull
  public final TextView tvAddSingle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  private ViewPopupAddDevicePlcBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popLayout, @NonNull TextView tvAddMore, @NonNull TextView tvAddSingle,
      @NonNull TextView tvCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.popLayout = popLayout;
    this.tvAddMore = tvAddMore;
    this.tvAddSingle = tvAddSingle;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupAddDevicePlcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; otherwise parent only guides the layout
   * parameters of the inflated root.
   */
  @NonNull
  public static ViewPopupAddDevicePlcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_popup_add_device_plc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast comes first and needs no ID, so id is first assigned at tv_add_more; every break
   * out of the block comes after id has been set, which the error path below relies on.
   */
  @NonNull
  public static ViewPopupAddDevicePlcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before any child is
      // checked.
      LinearLayout popLayout = (LinearLayout) rootView;

      id = R.id.tv_add_more;
      TextView tvAddMore = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMore == null) {
        break missingId;
      }

      id = R.id.tv_add_single;
      TextView tvAddSingle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddSingle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // popLayout and the root argument are the same view, cast twice.
      return new ViewPopupAddDevicePlcBinding((LinearLayout) rootView, popLayout, tvAddMore,
          tvAddSingle, tvCancel, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
