/*
 * Gives typed access to the views of the activity_device_move layout, whose root is a
 * NestedScrollView. inflate creates the tree and delegates to bind. bind searches for seven
 * required children in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. Every field is final and non-null,
 * so a returned binding never needs null checks.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

public final class ActivityDeviceMoveBinding implements ViewBinding {
  /**
   * The root is the scroll container, so getRoot returns a NestedScrollView, and all seven bound
   * views lie inside it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clAddRoom;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Bound from the id mTvCreateHome, which is already camel case, so the field and the id share
   * one spelling.
   */
  @NonNull
  public final AppCompatTextView mTvCreateHome;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final AppCompatTextView tvCommit;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Private, so bind is the only way to obtain an instance.
   */
  private ActivityDeviceMoveBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clAddRoom, @NonNull ConstraintLayout clTitle,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatTextView mTvCreateHome,
      @NonNull RecyclerView rcv, @NonNull AppCompatTextView tvCommit,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.clAddRoom = clAddRoom;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.mTvCreateHome = mTvCreateHome;
    this.rcv = rcv;
    this.tvCommit = tvCommit;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceMoveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by the addView below, which
    // fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceMoveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so when a lookup returns null and breaks out, id
    // identifies that view for the error message.
    missingId: {
      id = R.id.cl_add_room;
      ConstraintLayout clAddRoom = ViewBindings.findChildViewById(rootView, id);
      if (clAddRoom == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mTvCreateHome;
      AppCompatTextView mTvCreateHome = ViewBindings.findChildViewById(rootView, id);
      if (mTvCreateHome == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      AppCompatTextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // root is not a NestedScrollView.
      return new ActivityDeviceMoveBinding((NestedScrollView) rootView, clAddRoom, clTitle, ivBack,
          mTvCreateHome, rcv, tvCommit, tvName);
    }
    // For example, if cl_add_room and cl_title are found but iv_back is not, id holds
    // R.id.iv_back, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
