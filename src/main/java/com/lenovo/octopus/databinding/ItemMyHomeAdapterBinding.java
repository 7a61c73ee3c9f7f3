package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

/**
 * Binds item_my_home_adapter: home name, room and member counts and the current-home mark.
 */
public final class ItemMyHomeAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView mTvHomeInfo;

  @NonNull
  public final TextView mTvHomeName;

  @NonNull
  public final TextView mTvMemberCount;

  private ItemMyHomeAdapterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelect,
      @NonNull TextView mTvHomeInfo, @NonNull TextView mTvHomeName, @NonNull TextView mTvMemberCount) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.mTvHomeInfo = mTvHomeInfo;
    this.mTvHomeName = mTvHomeName;
    this.mTvMemberCount = mTvMemberCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyHomeAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyHomeAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_home_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyHomeAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.mTvHomeInfo;
      TextView mTvHomeInfo = ViewBindings.findChildViewById(rootView, id);
      if (mTvHomeInfo == null) {
        break missingId;
      }

      id = R.id.mTvHomeName;
      TextView mTvHomeName = ViewBindings.findChildViewById(rootView, id);
      if (mTvHomeName == null) {
        break missingId;
      }

      id = R.id.mTvMemberCount;
      TextView mTvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (mTvMemberCount == null) {
        break missingId;
      }

      return new ItemMyHomeAdapterBinding((LinearLayout) rootView, ivSelect, mTvHomeInfo,
          mTvHomeName, mTvMemberCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
