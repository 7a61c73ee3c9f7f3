/*
 * Binds the views of the activity_privacy_new layout to typed, final fields so callers can skip
 * repeated id lookups. Either inflate overload turns the layout into a view tree and hands its
 * root to bind. bind finds each required child by id and builds the instance through the private
 * constructor. bind can also be called directly on a tree inflated elsewhere. Each field is set
 * once and refers to a view owned by that tree.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

public final class ActivityPrivacyNewBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as clRoot, since bind
   * passes the one rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivIconZxj;

  @NonNull
  public final LinearLayoutCompat llSection2;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvInfo1;

  @NonNull
  public final TextView tvPrivacyTitle;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so instances come only from bind after every lookup has returned non-null, which is
   * what backs the NonNull marks on the fields.
   */
  private ActivityPrivacyNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView ivIconZxj, @NonNull LinearLayoutCompat llSection2,
      @NonNull TextView tvAgree, @NonNull TextView tvDisagree, @NonNull TextView tvInfo,
      @NonNull TextView tvInfo1, @NonNull TextView tvPrivacyTitle, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clRoot = clRoot;
    this.ivIconZxj = ivIconZxj;
    this.llSection2 = llSection2;
    this.tvAgree = tvAgree;
    this.tvDisagree = tvDisagree;
    this.tvInfo = tvInfo;
    this.tvInfo1 = tvInfo1;
    this.tvPrivacyTitle = tvPrivacyTitle;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is wanted, because with true LayoutInflater
    // returns the parent rather than the layout root, and bind needs the layout root; the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.activity_privacy_new, parent, false);
    if (attachToParent) {
      // Adding the view here gives the same tree as inflating with attach true; parent must be
      // non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookups run in the order shown, so when several views are missing, the error names the
      // first one in that order, cl_bottom before iv_icon_zxj and so on.
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      // The root itself serves as clRoot, so it needs no lookup; this cast, and the one in the
      // constructor call, throws ClassCastException if the tree's root is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_icon_zxj;
      ImageView ivIconZxj = ViewBindings.findChildViewById(rootView, id);
      if (ivIconZxj == null) {
        break missingId;
      }

      id = R.id.ll_section2;
      LinearLayoutCompat llSection2 = ViewBindings.findChildViewById(rootView, id);
      if (llSection2 == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      TextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_info1;
      TextView tvInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo1 == null) {
        break missingId;
      }

      id = R.id.tv_privacy_title;
      TextView tvPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only after all nine child lookups have succeeded.
      return new ActivityPrivacyNewBinding((ConstraintLayout) rootView, clBottom, clRoot, ivIconZxj,
          llSection2, tvAgree, tvDisagree, tvInfo, tvInfo1, tvPrivacyTitle, tvTips);
    }
    // Example: if tv_agree is absent, id still holds R.id.tv_agree, getResourceName returns a name
    // of the form package:id/tv_agree, and that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
