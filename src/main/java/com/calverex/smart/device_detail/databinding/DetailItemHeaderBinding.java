package com.calverex.smart.device_detail.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device_detail.R;

/**
 * Binds detail_item_header: a section header's text in a LinearLayout root.
 */
public final class DetailItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSubheading;

  private DetailItemHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSubheading) {
    this.rootView = rootView;
    this.tvSubheading = tvSubheading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemHeaderBinding bind(@NonNull View rootView) {
    int id = R.id.tv_subheading;
    TextView tvSubheading = ViewBindings.findChildViewById(rootView, id);
    if (tvSubheading == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new DetailItemHeaderBinding((LinearLayout) rootView, tvSubheading);
  }
}
