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
import com.daimajia.swipe.SwipeLayout;

/**
 * Binds item_room_management_adapter: a swipe row whose surface shows the room name over the
 * rename and delete actions.
 */
public final class ItemRoomManagementAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final SwipeLayout mSwipe;

  @NonNull
  public final TextView mTvDelete;

  @NonNull
  public final TextView mTvName;

  @NonNull
  public final TextView mTvReName;

  @NonNull
  public final LinearLayout surface;

  private ItemRoomManagementAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout menu, @NonNull SwipeLayout mSwipe, @NonNull TextView mTvDelete,
      @NonNull TextView mTvName, @NonNull TextView mTvReName, @NonNull LinearLayout surface) {
    this.rootView = rootView;
    this.menu = menu;
    this.mSwipe = mSwipe;
    this.mTvDelete = mTvDelete;
    this.mTvName = mTvName;
    this.mTvReName = mTvReName;
    this.surface = surface;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomManagementAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomManagementAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_room_management_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomManagementAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.menu;
      LinearLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.mSwipe;
      SwipeLayout mSwipe = ViewBindings.findChildViewById(rootView, id);
      if (mSwipe == null) {
        break missingId;
      }

      id = R.id.mTvDelete;
      TextView mTvDelete = ViewBindings.findChildViewById(rootView, id);
      if (mTvDelete == null) {
        break missingId;
      }

      id = R.id.mTvName;
      TextView mTvName = ViewBindings.findChildViewById(rootView, id);
      if (mTvName == null) {
        break missingId;
      }

      id = R.id.mTvReName;
      TextView mTvReName = ViewBindings.findChildViewById(rootView, id);
      if (mTvReName == null) {
        break missingId;
      }

      id = R.id.surface;
      LinearLayout surface = ViewBindings.findChildViewById(rootView, id);
      if (surface == null) {
        break missingId;
      }

      return new ItemRoomManagementAdapterBinding((LinearLayout) rootView, menu, mSwipe, mTvDelete,
          mTvName, mTvReName, surface);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
