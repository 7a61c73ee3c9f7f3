/*
 * Binds the third-party section layout, holding the arrow, background image, more-service title
 * and name views under a ConstraintLayout root. inflate loads the layout and delegates to bind,
 * which resolves the four children in a fixed order and either constructs the holder or throws
 * with the resource name of the first view not found. All view references are final and set only
 * by the private constructor, and getRoot exposes the root that bind received.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.personal.center.plug.R;

public final class PersonalThirdPartyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 更多服务icon
   */
  @NonNull
  public final TextView ivArrow;

  @NonNull
  public final SimpleDraweeView ivBackground;

  @NonNull
  public final TextView tvMoreServiceTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public static PersonalThirdPartyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalThirdPartyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false keeps layout parameters from the XML while
    // leaving attachment to the check below. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.personal_third_party_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private PersonalThirdPartyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ivArrow, @NonNull SimpleDraweeView ivBackground,
      @NonNull TextView tvMoreServiceTitle, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivBackground = ivBackground;
    this.tvMoreServiceTitle = tvMoreServiceTitle;
    this.tvName = tvName;
  }

  @NonNull
  public static PersonalThirdPartyViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The order of these four lookups decides which ID is reported when several are missing. For
      // example, if both tv_more_service_title and tv_name are absent, id still holds
      // R.id.tv_more_service_title at the break, so that is the one named.
      id = R.id.iv_arrow;
      TextView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_background;
      SimpleDraweeView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tv_more_service_title;
      TextView tvMoreServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreServiceTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. Any other root fails
      // here with a ClassCastException.
      return new PersonalThirdPartyViewBinding((ConstraintLayout) rootView, ivArrow, ivBackground,
          tvMoreServiceTitle, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the full resource name from getResources, so it names the package as well
    // as the view ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
