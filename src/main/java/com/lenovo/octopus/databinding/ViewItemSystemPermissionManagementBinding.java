/*
 * Gives typed access to the four child views of the view_item_system_permission_management layout:
 * an image view and three text views under a ConstraintLayout root. Both inflate variants create
 * the tree and then call bind, which also serves callers that already hold an inflated view. bind
 * either returns a binding whose fields are all non-null or throws.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

/**
 * Each field refers to a view inside the tree under rootView, so a binding belongs to the single
 * view it was bound from.
 */
public final class ViewItemSystemPermissionManagementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivInto;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ViewItemSystemPermissionManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivInto, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvStatus, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivInto = ivInto;
    this.tvDesc = tvDesc;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attachment, so the root carries no layout
   * parameters derived from a parent.
   */
  @NonNull
  public static ViewItemSystemPermissionManagementBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemSystemPermissionManagementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; when attachToParent is true with a null parent, the addView
    // call below throws NullPointerException.
    View root = inflater.inflate(R.layout.view_item_system_permission_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is iv_into, tv_desc, tv_status, tv_title; for a tree lacking tv_desc and tv_title
   * the exception reports tv_desc, because id is overwritten only just before each lookup.
   */
  @NonNull
  public static ViewItemSystemPermissionManagementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_into;
      AppCompatImageView ivInto = ViewBindings.findChildViewById(rootView, id);
      if (ivInto == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewItemSystemPermissionManagementBinding((ConstraintLayout) rootView, ivInto,
          tvDesc, tvStatus, tvTitle);
    }
    // getResourceName throws Resources.NotFoundException instead if the ID does not exist in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
