package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

/**
 * Binds activity_edit_lighting_group: title, group name, room and type, the two device lists, add
 * device and delete.
 */
public final class ActivityEditLightingGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final RecyclerView rcv2;

  @NonNull
  public final CommonTitleLayoutBinding title;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvAutoRefresh1;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final EditText tvGroupNameValue;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvTypeName;

  private ActivityEditLightingGroupBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcv, @NonNull RecyclerView rcv2,
      @NonNull CommonTitleLayoutBinding title, @NonNull TextView tvAddDevice,
      @NonNull TextView tvAutoRefresh1,
      @NonNull TextView tvDelete, @NonNull EditText tvGroupNameValue, @NonNull TextView tvRoomName,
      @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.rcv = rcv;
    this.rcv2 = rcv2;
    this.title = title;
    this.tvAddDevice = tvAddDevice;
    this.tvAutoRefresh1 = tvAutoRefresh1;
    this.tvDelete = tvDelete;
    this.tvGroupNameValue = tvGroupNameValue;
    this.tvRoomName = tvRoomName;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditLightingGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditLightingGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_lighting_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditLightingGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.rcv2;
      RecyclerView rcv2 = ViewBindings.findChildViewById(rootView, id);
      if (rcv2 == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      CommonTitleLayoutBinding binding_title = CommonTitleLayoutBinding.bind(title);

      id = R.id.tv_add_device;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_auto_refresh1;
      TextView tvAutoRefresh1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRefresh1 == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_group_name_value;
      EditText tvGroupNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNameValue == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      return new ActivityEditLightingGroupBinding((LinearLayout) rootView, rcv, rcv2, binding_title,
          tvAddDevice, tvAutoRefresh1, tvDelete, tvGroupNameValue, tvRoomName, tvTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
