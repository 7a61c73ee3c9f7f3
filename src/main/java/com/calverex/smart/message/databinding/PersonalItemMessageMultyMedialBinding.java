/*
 * Binds a message row whose root is a RelativeLayout holding six children: a checkbox, a type
 * icon, a RecyclerView, a clickable image and two text views. The inflate overloads create the
 * layout and delegate to bind. bind resolves the children in declaration order and returns an
 * immutable binding, or throws naming the first missing ID.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.message.R;

public final class PersonalItemMessageMultyMedialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a plain CheckBox, not the CheckBoxWithAnim used by the other message rows. Code that
   * handles both row types cannot share that field's type.
   */
  @NonNull
  public final CheckBox ivChoose;

  @NonNull
  public final SimpleDraweeView ivMessageType;

  /**
   * Despite its name, this field holds a RecyclerView. Callers must attach an adapter and layout
   * manager to it, not an image.
   */
  @NonNull
  public final RecyclerView ivMsg;

  @NonNull
  public final ImageView messageClick;

  @NonNull
  public final TextView tvMessageTitle;

  @NonNull
  public final TextView tvMsgTime;

  @NonNull
  public static PersonalItemMessageMultyMedialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemMessageMultyMedialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without being attached to. The manual addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.personal_item_message_multy_medial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private PersonalItemMessageMultyMedialBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox ivChoose, @NonNull SimpleDraweeView ivMessageType,
      @NonNull RecyclerView ivMsg, @NonNull ImageView messageClick,
      @NonNull TextView tvMessageTitle, @NonNull TextView tvMsgTime) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.ivMessageType = ivMessageType;
    this.ivMsg = ivMsg;
    this.messageClick = messageClick;
    this.tvMessageTitle = tvMessageTitle;
    this.tvMsgTime = tvMsgTime;
  }

  @NonNull
  public static PersonalItemMessageMultyMedialBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the child currently being checked. If iv_choose, iv_message_type
    // and iv_msg resolve but message_click does not, the exception names message_click, and the
    // two text views are never searched. Reordering these steps changes which ID is reported when
    // several are missing.
    missingId: {
      id = R.id.iv_choose;
      CheckBox ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.iv_message_type;
      SimpleDraweeView ivMessageType = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageType == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      RecyclerView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.message_click;
      ImageView messageClick = ViewBindings.findChildViewById(rootView, id);
      if (messageClick == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      id = R.id.tv_msg_time;
      TextView tvMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTime == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new PersonalItemMessageMultyMedialBinding((RelativeLayout) rootView, ivChoose,
          ivMessageType, ivMsg, messageClick, tvMessageTitle, tvMsgTime);
    }
    // getResourceName converts the missing ID into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
