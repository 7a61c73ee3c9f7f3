/*
 * Gives typed access to the views of the activity_device_message_detail layout: a ConstraintLayout
 * root holding another ConstraintLayout, a RecyclerView, a SmartRefreshLayout and an included
 * title bar. bind checks four ids in order and throws, naming the first one that is absent. Once
 * all are present, it wraps the title bar in its own CommonTitleLayoutBinding and builds the
 * instance.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityDeviceMessageDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout parentData;

  @NonNull
  public final RecyclerView rcyDeviceMessageDetail;

  @NonNull
  public final SmartRefreshLayout refreshlayout;

  /**
   * Non-null here: bind throws rather than leaving it null when title_layout is absent. It holds a
   * nested binding over the included view, not the view itself.
   */
  @NonNull
  public final CommonTitleLayoutBinding titleLayout;

  private ActivityDeviceMessageDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout parentData, @NonNull RecyclerView rcyDeviceMessageDetail,
      @NonNull SmartRefreshLayout refreshlayout, @NonNull CommonTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.parentData = parentData;
    this.rcyDeviceMessageDetail = rcyDeviceMessageDetail;
    this.refreshlayout = refreshlayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceMessageDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break leaves id at the first missing view, and the
    // lookups after it never run.
    missingId: {
      id = R.id.parent_data;
      ConstraintLayout parentData = ViewBindings.findChildViewById(rootView, id);
      if (parentData == null) {
        break missingId;
      }

      id = R.id.rcy_device_message_detail;
      RecyclerView rcyDeviceMessageDetail = ViewBindings.findChildViewById(rootView, id);
      if (rcyDeviceMessageDetail == null) {
        break missingId;
      }

      id = R.id.refreshlayout;
      SmartRefreshLayout refreshlayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshlayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      // A missing title_layout breaks out like any other required view, so the exception names
      // title_layout.
      if (titleLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives an existing view.
      CommonTitleLayoutBinding binding_titleLayout = CommonTitleLayoutBinding.bind(titleLayout);

      return new ActivityDeviceMessageDetailBinding((ConstraintLayout) rootView, parentData,
          rcyDeviceMessageDetail, refreshlayout, binding_titleLayout);
    }
    // For example, if parent_data is found but rcy_device_message_detail is not, the message
    // carries the resource name of R.id.rcy_device_message_detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
