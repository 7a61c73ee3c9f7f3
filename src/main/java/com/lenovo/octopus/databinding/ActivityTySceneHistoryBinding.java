package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binds activity_ty_scene_history: title, the refreshable history list and the empty hint.
 */
public final class ActivityTySceneHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout deviceMessageRefreshlayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final CommonTitleLayoutBinding mTitle;

  @NonNull
  public final RecyclerView rcv;

  private ActivityTySceneHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout deviceMessageRefreshlayout, @NonNull TextView emptyText,
      @NonNull LinearLayout llEmpty, @NonNull CommonTitleLayoutBinding mTitle,
      @NonNull RecyclerView rcv) {
    this.rootView = rootView;
    this.deviceMessageRefreshlayout = deviceMessageRefreshlayout;
    this.emptyText = emptyText;
    this.llEmpty = llEmpty;
    this.mTitle = mTitle;
    this.rcv = rcv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTySceneHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTySceneHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ty_scene_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTySceneHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.device_message_refreshlayout;
      SmartRefreshLayout deviceMessageRefreshlayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceMessageRefreshlayout == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.mTitle;
      View mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }
      CommonTitleLayoutBinding binding_mTitle = CommonTitleLayoutBinding.bind(mTitle);

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      return new ActivityTySceneHistoryBinding((LinearLayout) rootView, deviceMessageRefreshlayout,
          emptyText, llEmpty, binding_mTitle, rcv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
