/*
 * Binds the views of the activity_qrcode layout, including an included title layout, to typed
 * final fields. inflate builds the tree and calls bind. bind looks up each child by id, in a fixed
 * order. It wraps the included layout's root in its own CommonTitleLayoutBinding and builds the
 * instance only after every lookup succeeds. If a lookup fails, bind throws with the missing id's
 * name instead.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityQrcodeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView imgHead;

  @NonNull
  public final ImageView imgQrcode;

  /**
   * Holds a nested binding rather than a view; its root is the view found under title_layout, and
   * that binding gives access to the included layout's children.
   */
  @NonNull
  public final CommonTitleLayoutBinding titleLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTipsQrcode;

  @NonNull
  public final ImageView zhanwei;

  private ActivityQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView imgHead, @NonNull ImageView imgQrcode,
      @NonNull CommonTitleLayoutBinding titleLayout, @NonNull TextView tvName,
      @NonNull TextView tvTipsQrcode, @NonNull ImageView zhanwei) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.imgQrcode = imgQrcode;
    this.titleLayout = titleLayout;
    this.tvName = tvName;
    this.tvTipsQrcode = tvTipsQrcode;
    this.zhanwei = zhanwei;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, because attaching would make LayoutInflater return the
    // parent and not the layout root; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.img_head;
      CircleImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.img_qrcode;
      ImageView imgQrcode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrcode == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Fetched as a plain View because it is the root of an included layout, which is bound as a
      // whole on the next step.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested bind does its own lookups and throws its own missing-view error, which names an
      // id from the included layout rather than the id held here.
      CommonTitleLayoutBinding binding_titleLayout = CommonTitleLayoutBinding.bind(titleLayout);

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tips_qrcode;
      TextView tvTipsQrcode = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsQrcode == null) {
        break missingId;
      }

      // Last lookup; all earlier views, including the nested binding, already exist when this is
      // reached.
      id = R.id.zhanwei;
      ImageView zhanwei = ViewBindings.findChildViewById(rootView, id);
      if (zhanwei == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityQrcodeBinding((ConstraintLayout) rootView, imgHead, imgQrcode,
          binding_titleLayout, tvName, tvTipsQrcode, zhanwei);
    }
    // Example: with img_qrcode missing, id holds R.id.img_qrcode and the message ends with
    // package:id/img_qrcode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
