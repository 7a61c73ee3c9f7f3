/*
 * Binds a grouped message row and exposes nine child views as public final fields: a checkbox,
 * three container layouts, an icon, a dot image and three text views. Both inflate overloads pass
 * the new root to bind, which resolves the children in order and throws on the first one absent.
 * Some IDs match those in PersonalItemMessageBinding, but with different view types, such as
 * cl_content as a RelativeLayout here. Each binding's types follow its own layout only.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class PersonalItemMessageGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBoxWithAnim cbSelect;

  /**
   * Declared as RelativeLayout here, so the cl_content view in this layout must be a
   * RelativeLayout, or bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout clContent;

  @NonNull
  public final FrameLayout cvContent;

  @NonNull
  public final LinearLayout flContentBottom;

  /**
   * The icon's type is DecryptImageView, unlike the SimpleDraweeView icon in the plain message
   * row. Callers must use that class's API for it.
   */
  @NonNull
  public final DecryptImageView ivIcon;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHomeName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static PersonalItemMessageGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemMessageGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout params. Attaching happens afterwards, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.personal_item_message_group, parent, false);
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

  private PersonalItemMessageGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBoxWithAnim cbSelect, @NonNull RelativeLayout clContent,
      @NonNull FrameLayout cvContent, @NonNull LinearLayout flContentBottom,
      @NonNull DecryptImageView ivIcon, @NonNull ImageView ivRedDot,
      @NonNull TextView tvContent, @NonNull TextView tvHomeName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clContent = clContent;
    this.cvContent = cvContent;
    this.flContentBottom = flContentBottom;
    this.ivIcon = ivIcon;
    this.ivRedDot = ivRedDot;
    this.tvContent = tvContent;
    this.tvHomeName = tvHomeName;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PersonalItemMessageGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so leaving the block reports the right view. For
    // example, with the first five children present and iv_red_dot absent, id equals
    // R.id.iv_red_dot. The message then ends with its resource name, and tv_content, tv_home_name
    // and tv_title are skipped.
    missingId: {
      id = R.id.cb_select;
      CheckBoxWithAnim cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.cl_content;
      RelativeLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cv_content;
      FrameLayout cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.fl_content_bottom;
      LinearLayout flContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (flContentBottom == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      DecryptImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_red_dot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PersonalItemMessageGroupBinding((ConstraintLayout) rootView, cbSelect, clContent,
          cvContent, flContentBottom, ivIcon, ivRedDot, tvContent, tvHomeName, tvTitle);
    }
    // getResourceName gives the package:type/entry name of the missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
