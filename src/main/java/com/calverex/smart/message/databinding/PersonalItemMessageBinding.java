/*
 * Binds a message row layout and exposes its eight child views as public final fields: a checkbox,
 * two containers, an icon and four text views. Both inflate overloads funnel into bind, which
 * looks the children up in a fixed order and either builds the instance or throws. After
 * construction the fields never change, and getRoot returns the exact view given to bind.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class PersonalItemMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBoxWithAnim cbSelect;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * The field types must match the layout's tags. findChildViewById returns whatever view carries
   * the ID, and assigning it to a mismatched type here fails with ClassCastException inside bind.
   */
  @NonNull
  public final FrameLayout cvContent;

  @NonNull
  public final SimpleDraweeView ivIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHomeName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static PersonalItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the row root and not the parent. If
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.personal_item_message, parent, false);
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

  private PersonalItemMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBoxWithAnim cbSelect, @NonNull ConstraintLayout clContent,
      @NonNull FrameLayout cvContent, @NonNull SimpleDraweeView ivIcon,
      @NonNull TextView tvContent, @NonNull TextView tvHomeName, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clContent = clContent;
    this.cvContent = cvContent;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvHomeName = tvHomeName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PersonalItemMessageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing child, and id keeps that child's ID for the error message.
    // If cb_select and cl_content resolve but cv_content does not, the exception reads "Missing
    // required view with ID: " followed by the resource name ending in id/cv_content. The five
    // later views are then never looked up.
    missingId: {
      id = R.id.cb_select;
      CheckBoxWithAnim cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cv_content;
      FrameLayout cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      SimpleDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_home_name;
      TextView tvHomeName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException here rather than returning.
      return new PersonalItemMessageBinding((ConstraintLayout) rootView, cbSelect, clContent,
          cvContent, ivIcon, tvContent, tvHomeName, tvTime, tvTitle);
    }
    // getResourceName turns the int ID into its package:type/entry form, which makes the exception
    // name the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
