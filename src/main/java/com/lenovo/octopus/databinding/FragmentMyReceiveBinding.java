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
 * Binds fragment_my_receive: the refreshable list of received devices and its empty hint.
 */
public final class FragmentMyReceiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgEmptyView;

  @NonNull
  public final RecyclerView rcvMyReceive;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvTipsEmpty;

  private FragmentMyReceiveBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgEmptyView,
      @NonNull RecyclerView rcvMyReceive, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TextView tvTipsEmpty) {
    this.rootView = rootView;
    this.imgEmptyView = imgEmptyView;
    this.rcvMyReceive = rcvMyReceive;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvTipsEmpty = tvTipsEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyReceiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.img_empty_view;
      ImageView imgEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyView == null) {
        break missingId;
      }

      id = R.id.rcv_my_receive;
      RecyclerView rcvMyReceive = ViewBindings.findChildViewById(rootView, id);
      if (rcvMyReceive == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_tips_empty;
      TextView tvTipsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsEmpty == null) {
        break missingId;
      }

      return new FragmentMyReceiveBinding((LinearLayout) rootView, imgEmptyView, rcvMyReceive,
          smartRefreshLayout, tvTipsEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
