/*
 * Binds a row layout holding a selection checkbox, a device icon and a device name, and exposes
 * each child as a public final field. The inflate overloads create the layout and pass its root to
 * bind. Callers that already hold the root can call bind directly. The constructor is private and
 * only bind calls it, after a null check on every child. So no instance can hold a missing child
 * view.
 */
package com.calverex.smart.message.databinding;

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
import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class PersonalItemLinePushSaveMultiChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBoxWithAnim cbLineSelect;

  @NonNull
  public final SimpleDraweeView sdvDeviceIcon;

  @NonNull
  public final TextView tvLineDeviceName;

  @NonNull
  public static PersonalItemLinePushSaveMultiChoiceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemLinePushSaveMultiChoiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so its layout params still apply, while inflate
    // returns the row's own root rather than the parent. Attaching is then done by hand, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.personal_item_line_push_save_multi_choice, parent, false);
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

  private PersonalItemLinePushSaveMultiChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBoxWithAnim cbLineSelect, @NonNull SimpleDraweeView sdvDeviceIcon,
      @NonNull TextView tvLineDeviceName) {
    this.rootView = rootView;
    this.cbLineSelect = cbLineSelect;
    this.sdvDeviceIcon = sdvDeviceIcon;
    this.tvLineDeviceName = tvLineDeviceName;
  }

  @NonNull
  public static PersonalItemLinePushSaveMultiChoiceBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the first child not found. If
    // the checkbox resolves but the icon does not, the exception ends with the resource name of
    // sdv_device_icon, and tv_line_device_name is never searched.
    missingId: {
      id = R.id.cb_line_select;
      CheckBoxWithAnim cbLineSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbLineSelect == null) {
        break missingId;
      }

      id = R.id.sdv_device_icon;
      SimpleDraweeView sdvDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sdvDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_line_device_name;
      TextView tvLineDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineDeviceName == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the supplied root is not a ConstraintLayout.
      return new PersonalItemLinePushSaveMultiChoiceBinding((ConstraintLayout) rootView,
          cbLineSelect, sdvDeviceIcon, tvLineDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
