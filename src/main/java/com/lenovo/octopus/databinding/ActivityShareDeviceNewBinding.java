package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

/**
 * Binds activity_share_device_new: title, the device card, share users, the member list, add
 * member and share.
 */
public final class ActivityShareDeviceNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addMemberText;

  @NonNull
  public final ImageView civDevice;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout llAddMember;

  @NonNull
  public final TextView mTvEnable1;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final CommonTitleLayoutBinding title;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvShareUser;

  private ActivityShareDeviceNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addMemberText, @NonNull ImageView civDevice, @NonNull LinearLayout content,
      @NonNull LinearLayout llAddMember, @NonNull TextView mTvEnable1,
      @NonNull NestedScrollView nsv, @NonNull RecyclerView rcv,
      @NonNull CommonTitleLayoutBinding title, @NonNull TextView tvDeviceName,
      @NonNull TextView tvRoomName, @NonNull TextView tvShareUser) {
    this.rootView = rootView;
    this.addMemberText = addMemberText;
    this.civDevice = civDevice;
    this.content = content;
    this.llAddMember = llAddMember;
    this.mTvEnable1 = mTvEnable1;
    this.nsv = nsv;
    this.rcv = rcv;
    this.title = title;
    this.tvDeviceName = tvDeviceName;
    this.tvRoomName = tvRoomName;
    this.tvShareUser = tvShareUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareDeviceNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareDeviceNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_device_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareDeviceNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.add_member_text;
      TextView addMemberText = ViewBindings.findChildViewById(rootView, id);
      if (addMemberText == null) {
        break missingId;
      }

      id = R.id.civ_device;
      ImageView civDevice = ViewBindings.findChildViewById(rootView, id);
      if (civDevice == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ll_add_member;
      LinearLayout llAddMember = ViewBindings.findChildViewById(rootView, id);
      if (llAddMember == null) {
        break missingId;
      }

      id = R.id.mTvEnable1;
      TextView mTvEnable1 = ViewBindings.findChildViewById(rootView, id);
      if (mTvEnable1 == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      CommonTitleLayoutBinding binding_title = CommonTitleLayoutBinding.bind(title);

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_share_user;
      TextView tvShareUser = ViewBindings.findChildViewById(rootView, id);
      if (tvShareUser == null) {
        break missingId;
      }

      return new ActivityShareDeviceNewBinding((LinearLayout) rootView, addMemberText, civDevice,
          content, llAddMember, mTvEnable1, nsv, rcv, binding_title, tvDeviceName, tvRoomName,
          tvShareUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
