/*
 * Binds the four required child views of the activity_qrscan layout, under a RelativeLayout root,
 * to typed final fields. inflate builds the tree from the layout and passes its root to bind. bind
 * then checks each child in turn and throws, naming the first id it cannot find.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

public final class ActivityQrscanBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMyContainer;

  @NonNull
  public final ImageButton ibAddManual;

  @NonNull
  public final ImageButton titleClose;

  @NonNull
  public final TextView titleText;

  /**
   * Reached only from bind, after all four children are found.
   */
  private ActivityQrscanBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flMyContainer, @NonNull ImageButton ibAddManual,
      @NonNull ImageButton titleClose, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.flMyContainer = flMyContainer;
    this.ibAddManual = ibAddManual;
    this.titleClose = titleClose;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrscanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrscanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is this layout's root, not the parent; addView then
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_qrscan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrscanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookups run in the order shown; the first one that fails decides the id in the error.
      id = R.id.fl_my_container;
      FrameLayout flMyContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMyContainer == null) {
        break missingId;
      }

      id = R.id.ib_add_manual;
      ImageButton ibAddManual = ViewBindings.findChildViewById(rootView, id);
      if (ibAddManual == null) {
        break missingId;
      }

      id = R.id.title_close;
      ImageButton titleClose = ViewBindings.findChildViewById(rootView, id);
      if (titleClose == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityQrscanBinding((RelativeLayout) rootView, flMyContainer, ibAddManual,
          titleClose, titleText);
    }
    // Example: if title_close is missing, id holds R.id.title_close and the message ends with
    // package:id/title_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
