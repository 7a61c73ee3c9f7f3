package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_my_share: the refreshable list of shared devices and its empty hint.
 */
public final class FragmentMyShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeviceListEmpty;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvDeviceListEmpty;

  private FragmentMyShareBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeviceListEmpty, @NonNull RecyclerView rcv,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvDeviceListEmpty) {
    this.rootView = rootView;
    this.ivDeviceListEmpty = ivDeviceListEmpty;
    this.rcv = rcv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvDeviceListEmpty = tvDeviceListEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_device_list_empty;
      ImageView ivDeviceListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceListEmpty == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_device_list_empty;
      TextView tvDeviceListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceListEmpty == null) {
        break missingId;
      }

      return new FragmentMyShareBinding((LinearLayout) rootView, ivDeviceListEmpty, rcv,
          smartRefreshLayout, tvDeviceListEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
